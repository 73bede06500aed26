/*
 * Builds and drives an account registration screen hosted by a view controller. onCreateView
 * inflates a layout looked up by resource name and caches its widgets in fields, and onInitView
 * must run afterwards to attach listeners to those fields. Each of the three inputs keeps its
 * clear icon in step with its focus and text, and every text change re-checks the register button.
 * Pressing register validates the inputs locally, then runs a passport initialisation task whose
 * onLoad submits the registration and reports back through a callback. The agreement link resolves
 * its address once and keeps it in agreementUrl for later taps.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ToastUtil;

/**
 * Implements OnTouchListener so this one instance can be attached to the three inputs and the
 * register button.
 */
public class BaiduRegisterController extends ViewController implements View.OnTouchListener {

    /**
     * Fallback agreement address, used when the passport query fails or returns an empty path.
     */
    public static final String AGREEMENT_URL = "http://wappass.baidu.com/passport/agreement";

    public EditText accountInput; // 账号输入框
    public ImageView accountClearIcon; // 清除账号图标

    public EditText passwordInput; // 密码输入框
    public ImageView passwordClearIcon; // 清除密码图标
    public ImageView passwordToggleIcon; // 切换密码可见图标
    public boolean passwordHidden = true;

    public LinearLayout verifyCodeLayout; // 验证码布局
    public EditText verifyCodeInput; // 验证码输入框
    public ImageView verifyCodeClearIcon; // 清除验证码图标
    public ImageView verifyCodeImage; // 验证码图片
    public ImageView verifyCodeLoading; // 验证码加载
    public ImageView changeVerifyCodeIcon; // 切换验证码

    public Button registerButton; // 注册按钮
    public TextView agreementText; // 查看协议

    public TextView backText; // 返回按钮
    public ImageView closeImage; // 关闭按钮

    /**
     * Empty until the first agreement tap resolves it; once set, later taps open it directly
     * without querying again.
     */
    public String agreementUrl;

    public boolean enabledFlag = true;

    public BaiduRegisterController(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    @Override
    public View onCreateView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_register_baidu");
        View view = inflater.inflate(layoutId, null);
        backText = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtBack"));
        closeImage = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgClose"));
        accountInput = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtAccount"));
        accountClearIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgAccountDel"));
        passwordInput = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPass"));
        passwordClearIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPassDel"));
        passwordToggleIcon = (ImageView) view.findViewById(ResourceHelper.getId(getContext(), "imgPasswordShow"));
        verifyCodeLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(activity, "linVerifycode"));
        verifyCodeInput = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
        verifyCodeClearIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycodeDel"));
        verifyCodeImage = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycode"));
        verifyCodeLoading = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycodeLoading"));
        changeVerifyCodeIcon = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgChangeVerifycode"));
        registerButton = (Button) view.findViewById(ResourceHelper.getId(activity, "btnRegister"));
        agreementText = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtAgreement"));
        return view;
    }

    @Override
    public void onInitView(Activity activity, View view) {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is recorded before navigating; when showPrevious reports it did not
                // handle the request, the hosting activity is finished instead.
                TagRecorder.onTag(getContext(), EventCodes.getTag(81));
                boolean handled = showPrevious(null);
                if (!handled) {
                    finishActivityFromController();
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, close skips showPrevious and always finishes the hosting activity.
                TagRecorder.onTag(getContext(), EventCodes.getTag(82));
                finishActivityFromController();
            }
        });
        accountInput.setOnTouchListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when the field has focus and holds text; the clear
                // icon's own setText("") also lands here, hiding the icon once the field is empty.
                if (accountInput.isFocused() && s.length() > 0) {
                    accountClearIcon.setVisibility(View.VISIBLE);
                } else {
                    accountClearIcon.setVisibility(View.GONE);
                }
                // Run on every edit so the button state follows the current contents of all three
                // fields.
                refreshRegisterButton();
            }
        });
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the text watcher for focus moves: leaving a non-empty field hides its
                // icon, and returning to it shows the icon again.
                if (hasFocus && (accountInput.getText().length() > 0)) {
                    accountClearIcon.setVisibility(View.VISIBLE);
                } else {
                    accountClearIcon.setVisibility(View.GONE);
                }
            }
        });
        accountClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides this icon and re-runs the button
                // check.
                accountInput.setText("");
            }
        });
        passwordInput.setOnTouchListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordInput.isFocused() && s.length() > 0) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                }
                refreshRegisterButton();
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && (passwordInput.getText().length() > 0)) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                }
            }
        });
        // Any editor action, such as the keyboard's done key, only hides the soft keyboard;
        // returning true consumes it so the default action does not run.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                getViewControllerManager().hideSoftInput();
                return true;
            }
        });
        passwordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(101));
                if (passwordHidden) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordHidden = false;
                    passwordToggleIcon.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_pwd_hidden"));
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordHidden = true;
                    passwordToggleIcon.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_pwd_shown"));
                }
                // Switching a TextView to a password input type makes it use a monospace typeface,
                // so sans-serif is reapplied after either branch to keep the font the same.
                passwordInput.setTypeface(Typeface.SANS_SERIF);
            }
        });
        verifyCodeInput.setOnTouchListener(this);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clear-icon rule as the account field, applied to the verification code.
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }
                refreshRegisterButton();
            }
        });
        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && (verifyCodeInput.getText().length() > 0)) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.GONE);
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
            public void onClick(View v) {}
        });
        registerButton.setOnTouchListener(this);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time; these locals are captured by the anonymous task
                // below, so edits made while the request is in flight do not change what is sent.
                String username = accountInput.getEditableText().toString();
                String password = passwordInput.getEditableText().toString();
                String verifycode = verifyCodeInput.getEditableText().toString();
                // Checks run in the order account, password, code, and only the first failure is
                // toasted before returning, so no request is sent. Example: an empty account and
                // an empty password show only the empty-username message.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_empty_username"));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_empty_password"));
                    return;
                }
                // The code is required only while its layout is visible; when the layout is gone,
                // an empty code passes and is still passed to registerAccount.
                if ((verifyCodeLayout.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(verifycode)) {
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_empty_verifycode"));
                    return;
                }
                TagRecorder.onTag(getContext(), EventCodes.getTag(87));
                // The register call sits inside onLoad, so it runs only when the task invokes that
                // hook with a context; onError receives an error code and message instead and only
                // toasts the message.
                PassportSdkInitializer task = new PassportSdkInitializer(getContext()) {
                    @Override
                    public void onLoad(Context context) {
                        PassportFacade.registerAccount(context, username, password, verifycode, new ResultCallback<Object>() {
                            @Override
                            public void onCallback(int resultCode, String resultDesc, Object extraData) {
                                // A result code of 0 counts as success; any other code toasts the
                                // description returned with it.
                                if (resultCode == 0) {
                                    onRegistered();
                                } else {
                                    ToastUtil.show(getContext(), resultDesc);
                                }
                                loadStatusHide();
                            }
                        });
                    }

                    @Override
                    public void onError(Context context, int errorCode, String message) {
                        ToastUtil.show(context, message);
                        loadStatusHide();
                    }
                };
                // The loading indicator goes up before the task starts. The register answer and
                // onError hide it again, so each outcome clears it.
                loadStatusShow(null);
                PassportFacade.runTask(getContext(), task);
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagRecorder.onTag(getContext(), EventCodes.getTag(68));
                // A previously resolved address opens straight away; only a tap made while
                // agreementUrl is still empty queries the passport info.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    WebActivity.show(getContext(), null, agreementUrl);
                } else {
                    PassportFacade.queryPassportInfo(getContext(), new ResultCallback() {
                        public void onAgreementResult(int resultCode, String message, String path) {
                            // A failed query or an empty path falls back to the constant, and
                            // either value is stored, so later taps skip the query. Example:
                            // resultCode 1 stores AGREEMENT_URL and opens it.
                            if (resultCode == 0 && !TextUtils.isEmpty(path)) {
                                agreementUrl = path;
                            } else {
                                agreementUrl = AGREEMENT_URL;
                            }
                            WebActivity.show(getContext(), null, agreementUrl);
                        }

                        @Override
                        public void onCallback(int resultCode, String message, Object result) {
                            // The generic callback delivers the path as its result object, which
                            // is cast to String before the agreement logic runs.
                            onAgreementResult(resultCode, message, (String) result);
                        }
                    });
                }
            }
        });
        // Run once after wiring so the button reflects any text the fields already hold.
        refreshRegisterButton();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Enables the button only when the account is non-empty, the password has at least six
     * characters, and the code is filled whenever its layout is visible; a failing check returns
     * early and leaves the button's current state as it is. Example: password "abc12" has length
     * 5, so the method returns at the second check.
     */
    private void refreshRegisterButton() {
        String username = accountInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();

        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (TextUtils.isEmpty(password) || (password.length() < 6)) {
            return;
        }
        if ((verifyCodeLayout.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(verifyCode)) {
            return;
        }
        registerButton.setEnabled(true);
    }

    /**
     * GONE removes the layout from the flow, and since both the register checks and the button
     * check read this visibility, it also decides whether a code is required.
     */
    private void setVerifyCodeVisible(boolean visible) {
        verifyCodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the captcha image for the loading view and back. The loading view's background is cast
     * to AnimationDrawable without a check, so it must be one; INVISIBLE keeps both views' space
     * so the row does not shift.
     */
    private void setVerifyCodeLoading(boolean loading) {
        if (loading) {
            verifyCodeImage.setVisibility(View.INVISIBLE);
            verifyCodeLoading.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable) verifyCodeLoading.getBackground();
            animation.start();
        } else {
            verifyCodeImage.setVisibility(View.VISIBLE);
            verifyCodeLoading.setVisibility(View.INVISIBLE);
            AnimationDrawable animation = (AnimationDrawable) verifyCodeLoading.getBackground();
            animation.stop();
        }
    }

    /**
     * Called on a result code of 0 from registration, before the loading indicator is hidden.
     */
    private void onRegistered() {
    }
}
