/*
 * Runs a phone registration and binding screen. It inflates a layout by resource name, gives each
 * text field a clear button, and routes every click through onClick. The register button starts a
 * pass login through PassLoginHelper, with this object as the callback. When that login succeeds,
 * onLoginResult calls requestPhoneCode, which reads the current SAPI session and logs in through
 * PassportFacade with the session's username and bduss, then passes the outcome to the supplied
 * LoginCallback. A nested countdown handler holds this controller and drives the get-code button's
 * label and enabled state. The constructor builds the views before it creates the countdown, so
 * the button exists before any countdown callback uses it.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.PassLoginHelper;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Serves as the click listener for every button wired in bindListeners, and as the LoginCallback
 * given to PassLoginHelper.
 */
public class PhoneBindController implements View.OnClickListener, LoginCallback {
    public View rootView;
    public CaptchaCountdown countdown;
    public ImageView closeButton;
    public EditText phoneInput;
    public ImageView phoneClearButton;
    public EditText codeInput;
    public ImageView codeClearButton;
    public Button getCodeButton;
    public Button registerButton;

    public Context context;
    public ViewController viewController;

    public boolean bindMode;

    public LoginCallback resultCallback;

    public LinearLayout captchaLayout;

    public EditText captchaInput;

    public ImageView captchaImage;

    public ImageView captchaLoading;

    public ImageView captchaClearButton;

    public ImageView changeCaptchaButton;

    public Button submitButton;

    /**
     * When true, a get-code click sends the captcha text along with the phone number instead of
     * taking the phone-only path.
     */
    public boolean captchaRequired = false;
    public String pendingPhone;

    /**
     * initViews reads the context from bdController, so bdController must be non-null when this
     * runs.
     */
    public PhoneBindController(ViewController bdController, boolean bindMode, LoginCallback resultCallback) {
        viewController = bdController;
        this.bindMode = bindMode;
        this.resultCallback = resultCallback;
        initViews();
        countdown = new CaptchaCountdown(this);
    }

    /**
     * Builds the views again only when rootView is null; the constructor already calls initViews,
     * so this normally returns the view inflated there.
     */
    public View getView() {
        if (rootView == null)
            initViews();

        return rootView;
    }

    /**
     * Shows the captcha row and focuses its input before querying the captcha key.
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaInput.requestFocus();
        checkCaptchaKey();
    }

    /**
     * Clearing the text after hiding the row fires the captcha watcher, which hides the clear
     * button and calls refreshRegButton.
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        captchaInput.setText("");
    }

    /**
     * Each text field gets two listeners that apply one rule: its clear button shows only while
     * the field is focused and non-empty. The watcher applies it on each edit and the focus
     * listener applies it on each focus change.
     */
    private void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the first digit typed into an empty, focused field finds the clear
                // button INVISIBLE, so the tag is recorded once. Later digits find the button
                // VISIBLE and record nothing.
                if (phoneInput.isFocused() && s.length() > 0) {
                    if (phoneClearButton.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context, EventCodes.getTag(77));
                    }
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    // The phone clear button uses INVISIBLE and keeps its layout space. The code
                    // and captcha clear buttons use GONE. The tag check above depends on INVISIBLE
                    // being the hidden state.
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }

                refreshRegButton();
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a filled field shows the clear button, and leaving the field hides it,
                // whatever the text.
                if (!hasFocus || phoneInput.getText().length() <= 0) {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visibility rule as the phone field, but hiding uses GONE.
                if (codeInput.isFocused() && s.length() > 0) {
                    codeClearButton.setVisibility(View.VISIBLE);
                } else {
                    codeClearButton.setVisibility(View.GONE);
                }

                refreshRegButton();
            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus || codeInput.getText().length() <= 0) {
                    codeClearButton.setVisibility(View.GONE);
                } else {
                    codeClearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visibility rule for the captcha field.
                if (captchaInput.isFocused() && s.length() > 0) {
                    captchaClearButton.setVisibility(View.VISIBLE);
                } else {
                    captchaClearButton.setVisibility(View.GONE);
                }

                refreshRegButton();
            }
        });
        captchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus || captchaInput.getText().length() <= 0) {
                    captchaClearButton.setVisibility(View.GONE);
                } else {
                    captchaClearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every view registered below is matched by reference in onClick.
        phoneClearButton.setOnClickListener(this);

        codeClearButton.setOnClickListener(this);

        getCodeButton.setOnClickListener(this);

        registerButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        captchaClearButton.setOnClickListener(this);

        changeCaptchaButton.setOnClickListener(this);
    }

    /**
     * Compares the clicked view by identity against the stored fields. A view not listed here
     * matches no branch and has no effect.
     */
    @Override
    public void onClick(View v) {
        if (v == phoneClearButton) {
            phoneInput.setText("");
        } else if (v == codeClearButton) {
            codeInput.setText("");
        } else if (v == getCodeButton) {
            // The return skips the phone-only path, so only one of the two send methods runs per
            // click.
            if (captchaRequired) {
                showPhoneErrorOrSend(phoneInput.getEditableText().toString(),
                        captchaInput.getEditableText().toString());
                return;
            }
            showPhoneError(phoneInput.getEditableText().toString());
        } else if (v == registerButton) {
            // The activity is cast to Context for the logger.
            ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_baiduphone_click");
            PassLoginHelper helper = new PassLoginHelper(viewController.getActivity(), this);
            // The login result returns asynchronously through onLoginResult on this object.
            helper.login("extra_login_with_username");
        } else if (v == closeButton) {
            // Records only an analytics tag for the close click.
            TagRecorder.onTag(context, EventCodes.getTag(102));
        } else if (v == captchaClearButton) {
            captchaInput.setText("");
        } else if (v == changeCaptchaButton) {
            checkCaptchaKey();
        }
    }

    /**
     * A null or empty phone shows the empty-number toast. Otherwise only the send event is logged.
     */
    private void showPhoneError(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_phone_no"));
        } else {
            ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_baiduphone_send");

        }
    }

    /**
     * Uses the same empty-phone check as showPhoneError, but logs a different event name.
     */
    private void showPhoneErrorOrSend(final String phone, String captchaText) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_empty_phone_no"));
        } else {
            ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baiduphone_send");

        }
    }

    /**
     * 使用当前会话登录
     */
    private void requestPhoneCode(String text) {
        // The callback hides this loading status first, before it checks any result code.
        viewController.loadStatusShow(ResourceHelper.getStringId(context,"bdp_dialog_loading_account_created_login"));
        // Precondition: a SAPI session must exist, because its bduss and username are read
        // directly.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        String bduss = sapiAccount.bduss;
        String username = sapiAccount.username;
        PassportFacade.loginWithAccessTokenBduss(context, username, bduss, new ResultCallback<Object>() {
            @Override
            public void onCallback(final int code, String message, Object rsp) {
                viewController.loadStatusHide();
                // Routing by code: 0 logs success and forwards the result. 95 shows the server
                // message in a dialog and returns without forwarding. Any other code forwards the
                // result. A null resultCallback stops forwarding in both forwarding cases.
                if (code == 0) {
                    ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_baiduphone_success");
                    if (resultCallback == null) {
                        return;
                    }
                } else if (code == 95) {
                    AccountDialogUtil.showMessageDialog(viewController.getActivity(), message, new DialogCallback() {
                        @Override
                        public void onDialogClosed() {

                        }
                    });
                    return;
                } else if (resultCallback == null) {
                    return;
                }
                resultCallback.onLoginResult(code, message, rsp);
            }
        });
    }

    private void initViews() {

        // The layout and view ids are resolved by name at runtime through ResourceHelper.
        String viewId = "bdp_view_controller_account_visitor_bind_bd_regphone";
        // context is set here, before inflation and before bindListeners uses it for tagging.
        context = viewController.getContext();

        rootView = LayoutInflater
                .from(context)
                .inflate(
                        ResourceHelper.getLayoutId(context, viewId),
                        null);

        closeButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgClose"));

        phoneInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));

        phoneClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));

        codeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));

        codeClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));

        getCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
        registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));

        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));

        captchaInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));

        captchaClearButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));

        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context,"imgCaptcha"));

        captchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));

        changeCaptchaButton = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        submitButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnSubmit"));

        // Listeners are bound last, after every view field is assigned, because the listeners
        // reference those fields.
        bindListeners();
    }

    private void checkCaptchaKey() {
        // 仅查询验证码 key，结果未被使用
        TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey());
    }

    /**
     * The loading view's background must be an AnimationDrawable, or either cast throws
     * ClassCastException. The image and the spinner swap visibility so that only one shows at a
     * time.
     */
    private void setCaptchaLoading(boolean loading) {
        if (loading) {
            captchaImage.setVisibility(View.INVISIBLE);
            captchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) captchaLoading.getBackground()).start();
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            captchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) captchaLoading.getBackground()).stop();
        }
    }

    /**
     * Sets the manager's finish result to code 0, with the login string as the message and no
     * payload.
     */
    private void returnToLogin() {
        ViewControllerManager viewControllerManager = viewController.getViewControllerManager();
        viewControllerManager.setFinishActivityCallbackResult(0, context.getString(ResourceHelper.getStringId(context,"bdp_passport_login")), null);
    }

    /**
     * Stops any running countdown before starting, so a repeated call begins a new run instead of
     * leaving the old one going.
     */
    public void startCountdown() {
        if (countdown.isRunning()) {
            countdown.stop();
        }

        countdown.start();
    }

    /**
     * The isRunning guard makes this call do nothing when no countdown is active.
     */
    public void stopCountdown() {
        if (countdown.isRunning()) {
            countdown.stop();
        }
    }

    /**
     * Success moves on to the session login in requestPhoneCode. Failure logs and shows resultDesc
     * in a toast, or the generic login-failure string when resultDesc is null.
     */
    @Override
    public void onLoginResult(int resultCode, String resultDesc, Object bduss) {
        if (resultCode == 0) {
            requestPhoneCode("");
        } else {
            LogUtil.log("BaiduPlatformSDK", "pass login fail");
            ToastUtil.show(viewController.getContext(), resultDesc == null ?
                    viewController.getActivity().getString(ResourceHelper.getStringId(
                            viewController.getActivity(), "bdp_error_fail_login")) :
                    resultDesc);
        }
    }

    /**
     * Enables the register button whatever the fields hold. All three text watchers call this
     * after each edit.
     */
    private void refreshRegButton() {
        registerButton.setEnabled(true);
    }

    /**
     * Maps the base handler's start, tick and stop callbacks onto the get-code button. As a static
     * nested class, it reaches controller state only through the target it is given.
     */
    private static class CaptchaCountdown extends CountdownHandler<PhoneBindController> {

        public CaptchaCountdown(PhoneBindController holder) {
            super(holder);
        }

        @Override
        public void onStart(PhoneBindController target) {
            showCountdown(target);
        }

        @Override
        public void onProcess(PhoneBindController target, int secUntilFinished) {
            updateCountdown(target, secUntilFinished);
        }

        @Override
        public void onStop(PhoneBindController target) {
            showRegetState(target);
        }

        /**
         * The label is formatted with 60, the starting count, and the button is disabled so it
         * cannot be pressed again during the countdown.
         */
        protected void showCountdown(PhoneBindController target) {
            getGetCodeButton(target).setText(getContext(target).getString(
                    ResourceHelper.getStringId(getContext(target), "bdp_account_phonereg_verifycode_getting"),
                    60));
            getGetCodeButton(target).setEnabled(false);
        }

        protected void updateCountdown(PhoneBindController target,
                                       int secUntilFinished) {
            // The label shows 60 minus secUntilFinished. Example: at 15 it shows 45. At 60 or
            // more, or once the activity is finishing, the handler calls stop instead of updating
            // the label.
            if (secUntilFinished < 60 && !getViewController(target).getActivity().isFinishing()) {
                getGetCodeButton(target).setText(getContext(target).getString(
                        ResourceHelper.getStringId(getContext(target), "bdp_account_phonereg_verifycode_getting"),
                        60 - secUntilFinished));
            } else {
                stop();
            }
        }

        /**
         * Switches the button to the re-get label and enables it again, so the user can request
         * another code.
         */
        protected void showRegetState(PhoneBindController target) {
            getGetCodeButton(target).setText(ResourceHelper.getStringId(
                    getContext(target), "bdp_account_phonereg_verifycode_reget"));
            getGetCodeButton(target).setEnabled(true);
        }

        /**
         * These accessors read the controller's fields from the target on each call, so they
         * always return its current context, view controller and button.
         */
        protected Context getContext(PhoneBindController target) {
            return target.context;
        }

        protected ViewController getViewController(PhoneBindController target) {
            return target.viewController;
        }

        protected Button getGetCodeButton(PhoneBindController target) {
            return target.getCodeButton;
        }
    }
}
