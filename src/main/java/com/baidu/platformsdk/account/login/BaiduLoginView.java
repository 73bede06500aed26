/*
 * Builds the account-and-password login screen from an inflated layout and keeps its inputs, clear
 * icons, underline colours, saved-account history list, optional verify-code row and
 * alternative-login icons in step with what the user types and taps. The constructor calls init,
 * which looks up every view by resource name and then calls bindListeners to attach all handlers
 * and start loading saved passports. A chosen saved account fills the password box with a
 * 12-character prefix of a digest of the account name and keeps the full digest as the box's tag.
 * The tag is dropped on any later edit of the password box. onLoginResult is the LoginCallback
 * path: success logs two actions and finishes the host with result 0, and failure shows a toast.
 * Clicks on the 91, Dk, phone and Baidu choices go to an OtherLoginListener set from outside.
 */
package com.baidu.platformsdk.account.login;

import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.LoginCallback;
import com.baidu.platformsdk.account.BDPlatformPassport;
import com.baidu.platformsdk.account.BaiduRegisterController;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.config.ConfigManager;
import com.baidu.platformsdk.crypto.hash.HashUtil;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.ToastUtil;

import java.util.List;

/**
 * 账号密码登录视图
 */
public class BaiduLoginView implements View.OnTouchListener, LoginCallback {

    /**
     * Tag passed to LogUtil when a login attempt fails in onLoginResult.
     */
    private static final String LOG_TAG = "BaiduPlatformSDK";
    /**
     * Chosen by the caller; when true, bindListeners wires the 91 and Dk buttons in the channel
     * area, and when false that area is hidden.
     */
    public boolean baiduChannelEnabled;
    public View rootView;
    public EditText accountInput;
    public ImageView accountClearIcon;
    public ImageView accountArrowIcon;
    /**
     * Extra EditText that takes focus while the history list is open; when it loses focus, its
     * listener closes the list and resets the arrow icon.
     */
    public EditText focusCatcher;
    public EditText passwordInput;
    public ImageView passwordClearIcon;
    public TextView findPasswordText;
    public LinearLayout verifyCodeLayout;
    public EditText verifyCodeInput;
    public ImageView verifyCodeClearIcon;
    public ImageView verifyCodeImage;
    public ImageView verifyCodeLoading;
    public ImageView changeVerifyCodeIcon;
    public LinearLayout loginButton;
    public LinearLayout oneKeyRegisterButton;
    public TextView createAccountText;
    public TextView changeLoginTypeText;
    public ImageView changeLoginTypeArrow;
    public LinearLayout changeLoginTypeArrowLayout;
    public LinearLayout baiduChannelLayout;
    public LinearLayout otherLoginLayout;
    public LinearLayout otherLogin91Button;
    public LinearLayout otherLoginDkButton;
    public LinearLayout historyLayout;
    public View accountLine;
    public View passwordLine;
    public View verifyCodeLine;
    /**
     * Source of the Context, Activity, loading dialog, soft-input control and screen navigation
     * used throughout this view.
     */
    public ViewController viewController;
    /**
     * Created only when at least one saved passport loads; it stays null otherwise, so the history
     * list then has nothing attached.
     */
    public AccountListPopup accountPopup;
    /**
     * Picks which offline toast the one-key-register button shows; bindRegisterEntry sets it to
     * true during setup.
     */
    public boolean registerMode = false;
    public boolean enabled = true;
    /**
     * Receives the four alternative-login clicks; while it is null those clicks do nothing and
     * record no tag.
     */
    public OtherLoginListener otherLoginListener;
    public int loginMode;
    /**
     * Saved passport last put into the inputs, either the first one loaded at startup or the one
     * clicked in the history list.
     */
    public BDPlatformPassport selectedAccount;
    /**
     * Tracks whether the alternative-login icons are shown, so the arrow click can toggle the
     * state.
     */
    public boolean otherLoginExpanded = false;
    public ImageView baiduLoginIcon;
    public ImageView dkLoginIcon;
    public ImageView login91Icon;
    public ImageView phoneLoginIcon;

    /**
     * Stores the controller before calling init, because init reads its Context to inflate the
     * layout and resolve every id.
     */
    public BaiduLoginView(ViewController controller, boolean baiduChannelEnabled) {
        viewController = controller;
        this.baiduChannelEnabled = baiduChannelEnabled;
        loginMode = 1;
        init();
    }

    /**
     * Inflates the layout with a null parent, so rootView has no parent until the caller attaches
     * what getView returns.
     */
    private void init() {
        Context context = viewController.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_controller_account_login_baidu"), null);

        // 输入框
        focusCatcher = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
        accountInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
        accountClearIcon =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
        accountArrowIcon =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));
        passwordInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
        passwordClearIcon =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
        findPasswordText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));
        verifyCodeLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linVerifycode"));
        verifyCodeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
        verifyCodeClearIcon =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
        verifyCodeImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycode"));
        verifyCodeLoading =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeLoading"));
        changeVerifyCodeIcon =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeVerifycode"));
        loginButton = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));
        oneKeyRegisterButton =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnOneKeyRegister"));
        createAccountText =
                (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtCreateAccount"));
        changeLoginTypeText =
                (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_change_login_type"));
        changeLoginTypeArrow =
                (ImageView) rootView.findViewById(ResourceHelper.getId(context, "img_arrow"));
        changeLoginTypeArrowLayout =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "ll_img_arrow"));
        baiduChannelLayout =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linBaiduChannel"));
        otherLoginLayout =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linOtherLogin"));
        otherLogin91Button =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnOtherLogin91"));
        otherLoginDkButton =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "btnOtherLoginDk"));
        historyLayout =
                (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linHistory"));
        accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
        passwordLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));
        verifyCodeLine = rootView.findViewById(ResourceHelper.getId(context, "line_Verifycode"));
        baiduLoginIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "img_bd_Login"));
        dkLoginIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "img_dk_Login"));
        login91Icon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "img_91_Login"));
        phoneLoginIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "img_phone_Login"));
        // Listeners are bound only after every view field is assigned, since the handlers read and
        // change the other views.
        bindListeners();
    }

    /**
     * Switches between the collapsed "other login" text and the expanded row of icons, and swaps
     * the arrow between its left and right drawables.
     */
    private void setOtherLoginExpanded(boolean expanded) {
        otherLoginExpanded = expanded;
        if (otherLoginExpanded) {
            // 展开
            changeLoginTypeText.setVisibility(View.GONE);
            changeLoginTypeArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_icon_login_arrow_left"));
            String array[] = {"1","2","3"};

            // The Baidu icon is set GONE in both branches, so only the Dk, 91 and phone icons
            // appear when the row is expanded.
            if(baiduLoginIcon != null) {
                baiduLoginIcon.setVisibility(View.GONE);
            }
            if(dkLoginIcon != null) {
                dkLoginIcon.setVisibility(View.VISIBLE);
            }
            if(login91Icon != null) {
                login91Icon.setVisibility(View.VISIBLE);
            }
            if(phoneLoginIcon != null) {
                phoneLoginIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // 收起
            changeLoginTypeText.setVisibility(View.VISIBLE);
            changeLoginTypeArrow.setImageResource(ResourceHelper.getDrawableId(viewController.getContext(), "bdp_icon_login_arrow_right"));
            if(baiduLoginIcon != null) {
                baiduLoginIcon.setVisibility(View.GONE);
            }
            if(dkLoginIcon != null) {
                dkLoginIcon.setVisibility(View.GONE);
            }
            if(login91Icon != null) {
                login91Icon.setVisibility(View.GONE);
            }
            if(phoneLoginIcon != null) {
                phoneLoginIcon.setVisibility(View.GONE);
            }
        }
    }

    private void resetAfterLogin() {

    }

    private void updateOtherLoginVisibility() {
        AutoLoginPrefs.isBridetraLoginEnabled(viewController.getContext());
        AutoLoginPrefs.isBridetraLoginEnabled(viewController.getContext());
        otherLoginDkButton.setVisibility(View.INVISIBLE);
        otherLogin91Button.setVisibility(View.INVISIBLE);
        otherLoginLayout.setVisibility(View.GONE);

        if(otherLoginLayout.getVisibility() == View.VISIBLE) {
            baiduChannelLayout.setVisibility(View.VISIBLE);
        } else {
            baiduChannelLayout.setVisibility(View.GONE);
        }
    }

    private void loadVerifyCodeImage() {
    }

    /**
     * Swaps the verify-code image for the loading spinner and starts or stops its frame animation.
     * The spinner's background must be an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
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
     * Always hides the loading dialog. Only on success does it report result code 0, with the
     * localized "bdp_passport_login" text, through setFinishActivityCallbackResult.
     */
    private void finishWithResult(boolean loginSuccess) {
        viewController.loadStatusHide();
        if (loginSuccess) {
            Context context = viewController.getContext();
            viewController.setFinishActivityCallbackResult(0,
                    context.getString(ResourceHelper.getStringId(context, "bdp_passport_login")), null);
        }
    }

    /**
     * Wires every input, icon and button, fixes the initial visibility of the register, channel
     * and other-login areas, and starts the asynchronous load of saved passports that fills the
     * account fields and the history popup.
     */
    private void bindListeners() {
        // 设置输入框监听
        accountInput.setOnTouchListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has focus and holds text; otherwise it
                // is hidden but keeps its layout space.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClearIcon.setVisibility(View.VISIBLE);
                } else {
                    accountClearIcon.setVisibility(View.INVISIBLE);
                }
                // Each change to any of the three inputs re-runs the login-button check.
                updateLoginButton();
            }
        });
        // Focus tints the underline with the colour resource "bdp_color_296cfe" and blur sets
        // "bdp_color_c1c1c1". The clear icon is rechecked here because focus can change without
        // the text changing.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    accountLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_c1c1c1"));
                }

                if (hasFocus && accountInput.getText().length() > 0) {
                    accountClearIcon.setVisibility(View.VISIBLE);
                } else {
                    accountClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Clearing the account also clears the password, because the password may have been filled
        // from the saved account that was just removed.
        accountClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInput.setText("");
                passwordInput.setText("");
            }
        });

        focusCatcher.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    accountArrowIcon.setImageResource(
                            ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the history list. Opening it moves focus to focusCatcher, so touching another
        // input later takes focus away and the focusCatcher listener closes the list again.
        accountArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    accountArrowIcon.setImageResource(
                            ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                    historyLayout.setVisibility(View.GONE);
                } else {
                    accountArrowIcon.setImageResource(
                            ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_fold_selector"));
                    historyLayout.setVisibility(View.VISIBLE);
                    focusCatcher.requestFocus();
                }
            }
        });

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
                // Mirrors the account field rule: the password clear icon shows only while the
                // field is focused and not empty.
                if (passwordInput.isFocused() && s.length() > 0) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();

                // Any edit, including a setText call from this class, drops the stored digest.
                // That is why callers that fill the field call setText first and setTag after it.
                passwordInput.setTag(null);
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    passwordLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_c1c1c1"));
                }

                if (hasFocus && passwordInput.getText().length() > 0) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Any editor action, such as the IME done key, only hides the soft keyboard and returns
        // true, so the default action does not run.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                viewController.getViewControllerManager().hideSoftInput();
                return true;
            }
        });
        passwordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Same pattern as the password input: the clear icon shows only with focus and text, each
        // change re-runs the button check, and focus recolours the underline.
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
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
            }
        });
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_296cfe"));
                } else {
                    verifyCodeLine.setBackgroundResource(
                            ResourceHelper.getColorId(viewController.getContext(), "bdp_color_c1c1c1"));
                }

                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        verifyCodeClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeInput.setText("");
            }
        });
        changeVerifyCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(92));
                loadVerifyCodeImage();
            }
        });

        // 设置功能按钮监听
        loginButton.setOnTouchListener(this);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        NetworkUtils.isNetworkAvailable(viewController.getContext());
        // The one-key-register button is hidden at setup, but its click handler below is still
        // bound.
        oneKeyRegisterButton.setVisibility(View.GONE);

        oneKeyRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(6));
                // When offline, it shows a toast and returns before any loading dialog or task
                // starts. Because bindRegisterEntry sets registerMode to true during setup, the
                // register wording is the one shown.
                if (!NetworkUtils.isNetworkAvailable(viewController.getContext())) {
                    if (registerMode) {
                        ToastUtil.show(
                                viewController.getContext(),
                                ResourceHelper.getStringId(viewController.getContext(),
                                        "bdp_error_fail_send_sms_register"));
                    } else {
                        ToastUtil.show(
                                viewController.getContext(),
                                ResourceHelper.getStringId(viewController.getContext(),
                                        "bdp_error_fail_send_sms_fast_play"));
                    }
                    return;
                }

                // Anonymous initializer: onLoad passes control to handleLoginSuccess, and onError
                // shows the returned message and hides the loading dialog that was shown just
                // before runTask.
                PassportSdkInitializer sdkInitializer = new PassportSdkInitializer(
                        viewController.getContext()) {
                    @Override
                    public void onLoad(Context context) {
                        handleLoginSuccess();
                    }

                    @Override
                    public void onError(Context context, int errno, String msg) {
                        ToastUtil.show(context, msg);
                        viewController.loadStatusHide();
                    }
                };
                // The loading dialog is shown before the task is queued, so both callbacks can
                // rely on there being a dialog to hide.
                viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(),
                        "bdp_dialog_loading_account_create"));
                PassportFacade.runTask(viewController.getContext(), sdkInitializer);
            }
        });

        // When the channel is enabled, the layout is first made visible and then
        // updateOtherLoginVisibility runs, which decides the final visibility of both channel
        // areas.
        if (baiduChannelEnabled) {
            baiduChannelLayout.setVisibility(View.VISIBLE);
            otherLogin91Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so it may be set after construction
                    // with setOnOtherLoginClickedListener.
                    if(otherLoginListener != null) {
                        TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(4));
                        otherLoginListener.onLogin91();
                    }
                }
            });
            otherLoginDkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(otherLoginListener != null) {
                        TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(5));
                        otherLoginListener.onLoginDk();
                    }
                }
            });
            updateOtherLoginVisibility();
        } else {
            baiduChannelLayout.setVisibility(View.GONE);
        }

        // Sets registerMode and the create-account link before the saved-passport load, which the
        // one-key-register offline message relies on.
        bindRegisterEntry();

        // 初始化默认帐号信息
        PassportFacade.loadManualLoginPassports(viewController.getContext(), 0,
                new ResultCallback() {
                    // extraData is cast to a list of passports without a check, and nothing else
                    // happens unless the result code is 0 and the list is non-null and non-empty.
                    @Override
                    public void onCallback(int what, String msg, Object extraData) {
                        List<BDPlatformPassport> accounts = (List<BDPlatformPassport>) extraData;
                        // For example, if two passports load and both inputs are still empty, the
                        // first one fills the account box. The popup and history arrow are set up
                        // whether or not prefill happened.
                        if (what == 0 && accounts != null && accounts.size() > 0) {
                            // 当默认选择帐号时，默认填充第一个帐号信息
                            if (TextUtils.isEmpty(accountInput.getText())
                                    && TextUtils.isEmpty(passwordInput.getText())) {
                                // Prefill happens only when both inputs are empty, so text the
                                // user typed before the load finished is kept.
                                selectedAccount = accounts.get(0);
                                accountInput.setText(selectedAccount.getAccountName());
                                // The password is filled only when the account has an auto-login
                                // token with a non-empty sign and a non-empty uid; otherwise the
                                // password box is emptied.
                                if (selectedAccount.getAutoLoginToken() != null && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign()) && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginUid())) {
                                    // The digest comes from the account name's bytes in the
                                    // platform default charset. The box shows its first 12
                                    // characters and the full digest is kept as the tag.
                                    String pass = HashUtil.digest(selectedAccount.getAccountName().getBytes());
                                    passwordInput.setText(pass.substring(0, 12));
                                    // This must come after setText, because the password watcher
                                    // clears the tag on every text change.
                                    passwordInput.setTag(pass);
                                } else {
                                    passwordInput.setText("");
                                }
                            }
                            accountPopup = new AccountListPopup(viewController.getContext(),
                                    accounts);
                            // Dismissing the popup hides both the list and the arrow icon and
                            // empties both inputs, so the arrow cannot reopen it after that.
                            accountPopup.attach(historyLayout, new AccountListPopup.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    historyLayout.setVisibility(View.GONE);
                                    accountArrowIcon.setVisibility(View.GONE);
                                    accountInput.setText("");
                                    passwordInput.setText("");
                                }
                            });
                            // Clicking a saved account fills the inputs with the same token rule
                            // used for startup prefill, closes the list, resets the arrow and
                            // hides the verify-code row.
                            accountPopup
                                    .setOnItemClickListener(new AccountListPopup.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BDPlatformPassport account) {
                                            TagRecorder.onTag(viewController.getActivity(), EventCodes
                                                    .getTag(93));
                                            selectedAccount = account;
                                            accountInput.setText(selectedAccount.getAccountName());
                                            if (selectedAccount.getAutoLoginToken() != null && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginSign()) && !TextUtils.isEmpty(selectedAccount.getAutoLoginToken().getAutoLoginUid())) {
                                                String pass = HashUtil.digest(account.getAccountName().getBytes());
                                                passwordInput.setText(pass.substring(0, 12));
                                                passwordInput.setTag(pass);
                                            } else {
                                                passwordInput.setText("");
                                            }
                                            historyLayout.setVisibility(View.GONE);
                                            accountArrowIcon.setImageResource(
                                                    ResourceHelper.getDrawableId(viewController.getContext(), "bdp_account_icon_unfold_selector"));
                                            // Hiding the verify-code row also re-runs the button
                                            // check, so a verify code is no longer required for
                                            // the chosen account.
                                            setVerifyCodeVisible(false);
                                        }
                                    });
                            // Deleting a saved account empties both inputs only when its name
                            // exactly equals the current account text; any other account text is
                            // left alone.
                            accountPopup
                                    .setOnItemDeleteListener(new AccountListPopup.OnItemDeleteListener() {
                                        @Override
                                        public void onItemDelete(BDPlatformPassport account) {
                                            TagRecorder.onTag(viewController.getActivity(), EventCodes
                                                    .getTag(94));
                                            String currentUsername = accountInput
                                                    .getText().toString();
                                            if (account.getAccountName().equals(currentUsername)) {
                                                accountInput.setText("");
                                                passwordInput.setText("");
                                            }
                                        }
                                    });
                            // The arrow becomes visible only after saved passports exist, so the
                            // history toggle is unavailable when there are none.
                            accountArrowIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Runs once at setup so the button reflects any text already present in the inputs.
        updateLoginButton();

        // These four icons are bound without null checks, although setOtherLoginExpanded checks
        // them for null.
        baiduLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener != null) {
                    otherLoginListener.onLoginBaidu();
                }
            }
        });
        dkLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener != null) {
                    TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(5));
                    otherLoginListener.onLoginDk();
                }
            }
        });
        login91Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener != null) {
                    TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(4));
                    otherLoginListener.onLogin91();
                }
            }
        });
        // The phone and Baidu icons record no analytics tag before calling the listener, unlike
        // the Dk and 91 paths.
        phoneLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener != null) {
                    otherLoginListener.onLoginPhone();
                }
            }
        });

        // 默认收起
        setOtherLoginExpanded(false);
        // The label text is set after the collapsed state is applied. Clicking the label always
        // expands the row, while the arrow area toggles it both ways.
        changeLoginTypeText.setText(ResourceHelper.getStringId(viewController.getContext(),
                "bdp_account_other_login"));
        changeLoginTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开
                setOtherLoginExpanded(true);
            }
        });
        changeLoginTypeArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current state, so repeated arrow taps alternate between expanded and
                // collapsed.
                setOtherLoginExpanded(!otherLoginExpanded);
            }
        });
    }

    /**
     * Reads the CP uid of the current user only when PassportFacade reports a login. An empty or
     * null uid skips parsing.
     */
    public void validateSavedAccount() {
        String uid = PassportFacade.isLoggedIn(viewController.getContext()) ? BDPlatformPassportContext.getInstance().getLoginUser().getCpUid() : null;
        if (!TextUtils.isEmpty(uid)) {
            // A uid that is not a decimal int, such as one that overflows the int range, makes
            // parseInt throw NumberFormatException.
            int userid = Integer.parseInt(uid);
        }
    }

    /**
     * Checks the required fields in order: account, then password, then the verify code only while
     * its row is visible. Any empty required field returns at once.
     */
    private void updateLoginButton() {
        String username = accountInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String verifycode = verifyCodeInput.getEditableText().toString();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (verifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifycode)) {
            return;
        }
        // This method only ever enables the button; the early returns leave its current state
        // untouched.
        loginButton.setEnabled(true);
    }

    private void handleLoginSuccess() {
    }

    /**
     * Uses GONE rather than INVISIBLE so the row takes no space, then re-runs the button check
     * because the verify-code requirement depends on this visibility.
     */
    private void setVerifyCodeVisible(boolean visible) {
        verifyCodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateLoginButton();
    }

    private void resetSmsVerifyScene() {
        // do nothing
    }

    /**
     * Puts the register label on the create-account text. A click records a tag and pushes a
     * BaiduRegisterController onto the controller manager.
     */
    private void bindRegisterEntry() {
        registerMode = true;
        createAccountText.setText(ResourceHelper.getStringId(viewController.getContext(),
                "bdp_account_username_register"));
        createAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagRecorder.onTag(viewController.getActivity(), EventCodes.getTag(8));
                viewController.getViewControllerManager().showNext(
                        new BaiduRegisterController(viewController.getViewControllerManager()), null);
            }
        });
    }

    private void releaseResources() {
    }

    /**
     * Re-runs init only if rootView is null. The constructor already inflates it, so callers
     * normally get the same view on every call.
     */
    public View getView() {
        if (rootView == null) {
            init();
        }
        return rootView;
    }

    /**
     * Returning false leaves each touch unconsumed, so the inputs and login button still get their
     * default focus, typing and click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Code 0 means success: it logs "login_baidu_success" and "login_success" and then finishes
     * the host. Any other code logs the failure and shows a toast.
     */
    @Override
    public void onLoginResult(int code, String msg, Object data) {
        if (code == 0) {
            // 登录成功
            ActionLogger.getInstance((Context) viewController.getActivity()).log("login_baidu_success");
            ActionLogger.getInstance((Context) viewController.getActivity()).log(
                    "login_success");
            releaseResources();
            finishWithResult(true);
        } else {
            LogUtil.log(LOG_TAG, "pass login fail");
            // 登录失败
            if (msg == null) {
                // A null message falls back to the localized "bdp_error_fail_login" string, so the
                // toast always has text.
                msg = viewController.getActivity().getString(
                        ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_fail_login"));
            }
            ToastUtil.show(viewController.getContext(), msg);
            // After a failed login the other-login and channel areas are recomputed, while the
            // entered text stays in the inputs.
            updateOtherLoginVisibility();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns all four alternative-login clicks into
     * no-ops.
     */
    public void setOnOtherLoginClickedListener(OtherLoginListener listener) {
        this.otherLoginListener = listener;
    }

    /**
     * Callbacks for the four alternative logins. The 91 and Dk methods can be reached both from
     * the channel buttons and from the expandable icon row.
     */
    public static interface OtherLoginListener {
        void onLogin91();
        void onLoginDk();
        void onLoginPhone();
        void onLoginBaidu();
    }
}
