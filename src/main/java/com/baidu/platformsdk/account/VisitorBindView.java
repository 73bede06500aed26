/*
 * Builds a visitor account-binding screen, wires input handlers, and runs a two-step login from
 * its login button. A click shows the loading status and initializes the passport SDK through
 * PassportFacade.runTask; once that loads, PassLoginHelper starts a username login with this
 * object as its LoginCallback. When that login reports errno 0, the current SapiAccount session's
 * username and bduss are exchanged through PassportFacade.loginWithAccessTokenBduss, and the
 * outcome goes to the LoginCallback given at construction. initViews must look up every widget
 * before initListeners runs, because the listeners dereference those fields.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.widget.AccountListPopup;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.PassLoginHelper;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Hashtable;

/**
 * Serves as the touch listener for the inputs and as the LoginCallback passed to PassLoginHelper,
 * so the username-login result comes back to onLoginResult here before anything reaches the
 * caller's callback.
 */
public class VisitorBindView implements View.OnTouchListener, LoginCallback {

    /**
     * Inflated by initViews; getView re-inflates only when this is still null.
     */
    public View rootView;
    public Context context;
    public ViewController viewController;

    public boolean fromFastLogin;
    public AccountListPopup listener;
    /**
     * Focus anchor for the history list: the arrow gives it focus when the list opens, and losing
     * focus collapses the list again.
     */
    public EditText focusInput;
    public EditText accountInput;
    public ImageView accountClearButton;
    public ImageView arrowButton;
    public View accountLine;
    public EditText passwordInput;
    public ImageView passClearButton;
    public View passLine;
    public TextView findPassText;
    public LinearLayout verifyCodeLayout;
    public EditText verifyCodeInput;
    public ImageView verifyCodeClearButton;
    public ImageView verifyCodeImage;
    public ImageView verifyCodeLoading;
    public View verifyCodeLine;
    public ImageView changeVerifyCodeButton;
    public LinearLayout loginButton;
    public LinearLayout historyLayout;
    public int state;
    /**
     * Receives the final result of the token exchange; when null, success and failure results are
     * simply dropped.
     */
    public LoginCallback loginCallback;
    public BDPlatformPassport loadingCallback;

    /**
     * The controller must be stored before initViews, which reads the context from it; the whole
     * view is built eagerly here.
     */
    public VisitorBindView(ViewController viewController, boolean fromFastLogin, LoginCallback callback) {
        this.viewController = viewController;
        this.fromFastLogin = fromFastLogin;
        loginCallback = callback;
        state = 1;
        initViews();
    }

    /**
     * Uses GONE rather than INVISIBLE so the verify-code row takes no space when hidden, then
     * refreshes the login button.
     */
    private void setVerifyCodeVisible(boolean visible) {
        if (visible) {
            verifyCodeLayout.setVisibility(View.VISIBLE);
        } else {
            verifyCodeLayout.setVisibility(View.GONE);
        }
        updateLoginButton();
    }

    /**
     * Swaps the code image and the spinner with INVISIBLE so both keep their layout space; the
     * spinner's background must be an AnimationDrawable, otherwise the casts below throw
     * ClassCastException.
     */
    private void setVerifyCodeLoading(boolean visible) {
        if (visible) {
            verifyCodeImage.setVisibility(View.INVISIBLE);
            verifyCodeLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) verifyCodeLoading.getBackground()).start();
        } else {
            verifyCodeImage.setVisibility(View.VISIBLE);
            verifyCodeLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) verifyCodeLoading.getBackground()).stop();
        }
    }

    /**
     * Hands the view controller manager result code 0, the localized "bdp_passport_login" string
     * and a null payload as the finish-activity result.
     */
    private void finishWithLoginResult() {
        Context activity = viewController.getViewControllerManager().getActivity();
        viewController.getViewControllerManager().setFinishActivityCallbackResult(
            0, activity.getString(ResourceHelper.getStringId(activity,
            "bdp_passport_login")), null);
    }

    //
    // 监听
    //
    private void initListeners() {
        // 账号输入
        accountInput.setOnTouchListener(this);
        // Keeps the account clear button and the login button in sync with each edit.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field is focused and non-empty; typing "a"
                // into the focused empty field shows it, and clearing the text hides it.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
            }
        });
        // 账号输入焦点改变
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Switches the underline between two color resources as focus enters or leaves.
                if (hasFocus) {
                    accountLine.setBackgroundResource(
                        ResourceHelper.getColorId(context, "bdp_color_296cfe"));
                } else {
                    accountLine.setBackgroundResource(
                        ResourceHelper.getColorId(context, "bdp_color_c1c1c1"));
                }
                // Rechecked on focus change because afterTextChanged runs only on edits, so
                // focusing a field that already has text must reveal the button here.
                if (hasFocus && accountInput.getText().length() > 0) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 账号输入框的“×”符号
        accountClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the password as well; each setText fires its field's watcher, which
                // hides that clear button and refreshes the login button.
                accountInput.setText("");
                passwordInput.setText("");
            }
        });

        // 账户历史记录
        focusInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss is handled, by collapsing the list and restoring the unfold
                // icon; opening is left to the arrow button.
                if (!hasFocus) {
                    arrowButton.setImageResource(ResourceHelper.getDrawableId(context,
                        "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the history list. Opening it also gives focusInput focus, so a later tap
                // elsewhere removes that focus and the focus listener above closes the list.
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    arrowButton.setImageResource(
                        ResourceHelper.getDrawableId(context, "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                } else {
                    arrowButton.setImageResource(
                        ResourceHelper.getDrawableId(context, "bdp_account_icon_fold_selector"));
                    historyLayout.setVisibility(View.VISIBLE);
                    focusInput.requestFocus();
                }
            }
        });

        // 密码输入
        passwordInput.setOnTouchListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account field: visible only while focused and non-empty.
                if (passwordInput.isFocused() && s.length() > 0) {
                    passClearButton.setVisibility(View.VISIBLE);
                } else {
                    passClearButton.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
                // Any tag on the password field is discarded as soon as its text changes.
                passwordInput.setTag(null);
            }
        });
        // 密码输入焦点
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passLine.setBackgroundResource(ResourceHelper.getColorId(context, "bdp_color_296cfe"));
                } else {
                    passLine.setBackgroundResource(ResourceHelper.getColorId(context, "bdp_color_c1c1c1"));
                }
                if (hasFocus && passwordInput.getText().length() > 0) {
                    passClearButton.setVisibility(View.VISIBLE);
                } else {
                    passClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Every editor action, such as the IME done key, only hides the soft keyboard; returning
        // true consumes it, so the keyboard never triggers a login.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                viewController.getViewControllerManager().hideSoftInput();
                return true;
            }
        });
        // 密码输入框的“×”符号
        passClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        // 找回密码
        findPassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records an analytics tag; no navigation happens here.
                TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(9));
            }
        });
        // 验证码输入框
        verifyCodeInput.setOnTouchListener(this);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same focused-and-non-empty rule as the other inputs.
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
            }
        });
        // 验证码输入焦点
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeLine.setBackgroundResource(ResourceHelper.getColorId(context,
                        "bdp_color_296cfe"));
                } else {
                    verifyCodeLine.setBackgroundResource(ResourceHelper.getColorId(context,
                        "bdp_color_c1c1c1"));
                }
                // Rechecked on focus change for the same reason as the account field.
                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 清除验证码输入
        verifyCodeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeInput.setText("");
            }
        });
        // 修改验证码
        changeVerifyCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the tag first, then delegates to onSkipClick.
                TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(92));
                onSkipClick();
            }

        });
        // onTouch returns false, so registering it here leaves the click listener below working.
        loginButton.setOnTouchListener(this);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is reported to two sinks: EventReporter under "sdkvdetail" and the
                // ActionLogger.
                Hashtable<String, String> actionmap;
                actionmap = new Hashtable<String, String>();
                actionmap.put("actionname", "guest_up_baidu_click");
                EventReporter.report("sdkvdetail", actionmap);
                ActionLogger.getInstance(viewController.getActivity()).log("guest_up_baidu_click");

                // Both outcomes hide the loading status shown just before runTask. onLoad starts
                // the username login before hiding it, and onError shows the SDK's message as a
                // toast.
                PassportSdkInitializer initializer = new PassportSdkInitializer(context) {

                    @Override
                    public void onLoad(Context context) {
                        startUsernameLogin();
                        viewController.loadStatusHide();
                    }

                    @Override
                    public void onError(Context context, int errno, String msg) {
                        ToastUtil.show(context, msg);
                        viewController.loadStatusHide();
                    }
                };
                // Shown before runTask so the status covers SDK initialization; each initializer
                // callback hides it.
                viewController.loadStatusShow(null);
                PassportFacade.runTask(context, initializer);
            }
        });
        // Run once after wiring so the button starts enabled before any text is entered.
        updateLoginButton();
    }

    /**
     * Enables the button no matter what the fields hold; every text watcher and
     * setVerifyCodeVisible route through here.
     */
    private void updateLoginButton() {
        loginButton.setEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onLoginResult(int errno, String msg, Object bdAccount) {
        // Only errno 0 moves on to the token exchange; any other code is logged and shown as a
        // toast, and the caller's callback is not invoked.
        if (errno == 0) {
            bindBdAccount();
        } else {
            LogUtil.error("BaiduPlatformSDK", "pass login fail");
            // A non-null msg is shown unchanged; a null msg falls back to the localized
            // "bdp_error_fail_login" string.
            if (msg != null) {

            } else {
                msg = viewController.getActivity().getString(ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_fail_login"));
            }
            ToastUtil.show(viewController.getContext(), msg);
        }
    }

    /**
     * The constructor has already built rootView, so this normally returns the existing view
     * without re-inflating.
     */
    public View getView() {
        if (null == rootView) {
            initViews();
        }
        return rootView;
    }

    /**
     * Logs the same action name as the click handler, so one successful click yields two
     * "guest_up_baidu_click" ActionLogger entries: one on click, one after SDK load.
     */
    private void startUsernameLogin() {
        ActionLogger.getInstance(viewController.getActivity()).log("guest_up_baidu_click");
        // Passing this as the callback routes the login result to onLoginResult above; the string
        // argument is handed to login unchanged.
        PassLoginHelper bindAccount = new PassLoginHelper(
            viewController.getActivity(), this);
        bindAccount.login("extra_login_with_username");
    }

    /**
     * Called only from onLoginResult after errno 0, so it expects the SAPI account manager to hold
     * a session; the session's fields are read without a null check.
     */
    private void bindBdAccount() {
        viewController.loadStatusShow(ResourceHelper
            .getString(viewController.getContext(), "bdp_dialog_loading_login"));
        SapiAccount bdAccount = SapiAccountManager.getInstance().getSession();
        String bduss = bdAccount.bduss;
        String username = bdAccount.username;

        // The callback hides the loading status first, so every result code clears the indicator
        // shown above.
        PassportFacade.loginWithAccessTokenBduss(viewController.getContext(), username, bduss, new ResultCallback<Object>() {

            @Override
            public void onCallback(final int resultCode, final String msg, final Object obj) {
                viewController.loadStatusHide();
                // Success is reported to the same two analytics sinks as the click, then forwarded
                // to loginCallback with its code, message and object unchanged.
                if (resultCode == 0) {
                    Hashtable<String, String> actionmap;
                    actionmap = new Hashtable<String, String>();
                    actionmap.put("actionname", "guest_up_baidu_success");
                    EventReporter.report("sdkvdetail", actionmap);
                    ActionLogger.getInstance(viewController.getActivity()).log("guest_up_baidu_success");
                    if(loginCallback != null){
                        loginCallback.onLoginResult(resultCode, msg, obj);
                    }else{
                        return;
                    }
                } else if (resultCode == 95) {
                    AccountDialogUtil.showMessageDialog(viewController.getActivity(), msg, new DialogCallback() {

                        @Override
                        public void onDialogClosed() {
                        }
                    });
                } else {
                    // Any other code reaches loginCallback unchanged, so the caller decides how to
                    // report the failure.
                    if(loginCallback != null){
                        loginCallback.onLoginResult(resultCode, msg, obj);
                    }else{
                        return;
                    }
                }
            }
        });
    }
    private void onSkipClick() {

    }

    /**
     * Reads the context first because inflation and every ResourceHelper lookup depend on it.
     * Widgets are found by resource name, then initListeners wires them; each call re-inflates
     * rootView and replaces every widget field.
     */
    public void initViews() {
        context = viewController.getContext();

        rootView = LayoutInflater.from(context).inflate(
            ResourceHelper.getLayoutId(context, "bdp_view_controller_account_visitor_bind_bd_account"), null);

        focusInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
        accountInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
        accountClearButton = (ImageView) rootView.findViewById(
            ResourceHelper.getId(context, "imgAccountDel"));
        arrowButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));
        passwordInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
        passClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
        findPassText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));
        verifyCodeLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linVerifycode"));
        verifyCodeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
        verifyCodeClearButton = (ImageView) rootView.findViewById(
            ResourceHelper.getId(context, "imgVerifycodeDel"));
        verifyCodeImage = (ImageView) rootView.findViewById(
            ResourceHelper.getId(context, "imgVerifycode"));
        verifyCodeLoading = (ImageView) rootView.findViewById(
            ResourceHelper.getId(context, "imgVerifycodeLoading"));
        changeVerifyCodeButton = (ImageView) rootView.findViewById(
            ResourceHelper.getId(context, "imgChangeVerifycode"));
        loginButton = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));

        historyLayout = (LinearLayout)rootView.findViewById(ResourceHelper.getId(context, "linHistory"));
        accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
        passLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));
        verifyCodeLine = rootView.findViewById(ResourceHelper.getId(context, "line_Verifycode"));

        initListeners();
    }
    /**
     * Callback contract with three events: login and register, each carrying a username and
     * password, and cancel with no data.
     */
    public interface BindActionListener {
        public void onLogin(String username, String password);
        public void onRegister(String username, String password);
        public void onCancel();
    }
}
