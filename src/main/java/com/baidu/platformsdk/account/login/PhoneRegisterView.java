/*
 * Builds a phone registration form from a named layout resource and reacts to its inputs. Text and
 * focus listeners show or hide each clear icon and re-check the register button after every edit.
 * The verify-code button goes through the listener to sendVerifyCode, which asks PassportFacade
 * for a code and, when the request is accepted, starts a 60-second countdown on that button. The
 * register button goes through submitRegistration to loginWithMobile and, on success, hands a
 * result to the ViewController. The controller is both the source of context and activity and the
 * object the countdown callbacks receive.
 */
package com.baidu.platformsdk.account.login;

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
import com.baidu.platformsdk.account.PhoneRegisterController;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;

/**
 * 电话注册界面
 */
public class PhoneRegisterView implements View.OnClickListener {
    public EditText phoneInput;
    public ImageView phoneClearButton;
    public EditText codeInput;
    public ImageView codeClearButton;
    public Button registerButton;

    public LinearLayout captchaLayout;
    public EditText captchaInput;
    public ImageView captchaImage;
    public ImageView captchaClearButton;
    public ImageView captchaLoading;
    public ImageView changeCaptchaButton;

    public VerifyCodeTimer timer;

    public Button verifyCodeButton;

    public ViewController controller;
    public View rootView;
    public Context context;

    /**
     * Not read or written anywhere in this class.
     */
    public boolean pending;
    
    public PhoneRegisterController.PhoneRegisterListener listener;

    /**
     * initViews runs first because it sets context and every view field that the timer and
     * listener later use. Only onGetVerifyCode does anything in the listener, forwarding to
     * sendVerifyCode.
     */
    public PhoneRegisterView(ViewController controller,boolean b) {
        this.controller = controller;
        initViews();
        timer = new VerifyCodeTimer(controller);

        this.listener = new PhoneRegisterController.PhoneRegisterListener() {

            @Override
            public void onRegister(String phoneNo, String captcha) {
            }

            @Override
            public void onGetVerifyCode(String phoneNo, String captcha) {
                sendVerifyCode(phoneNo, captcha);
            }

            @Override
            public void onCaptchaReset() {
                
            }
        };

    }


    /**
     * 获取手机号输入框
     */
    EditText getPhoneInput() {
        return phoneInput;
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phoneNo, String captcha) {
        // An empty number shows a toast and sends nothing, so no loading state is shown in that
        // case.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_phone_no"));
            return;
        }
        ActionLogger.getInstance((Context) controller.getActivity()).log("register_duokuphone_send");
        controller.loadStatusShow(ResourceHelper.getStringId(context,
                "bdp_amazing_loading"));
        // The loading indicator is hidden before the result code is checked, so every outcome
        // clears it.
        PassportFacade.sendFeedback(controller.getActivity(), phoneNo, "1",
                new ResultCallback<Void>() {

            @Override
            public void onCallback(int resultCode, String resultMsg,
                    Void data) {
                controller.loadStatusHide();
                // Code 0 starts the countdown silently and 113 also starts it but shows the server
                // message; any other code only shows the message, and the verify button stays
                // enabled for another try.
                if (resultCode == 0) {
                    restartCountdown();
                } else if (resultCode == 113) {
                    restartCountdown();
                    ToastUtil.show(controller.getContext(), resultMsg);
                } else {
                    ToastUtil.show(context, resultMsg);
                }
            }
        });
    }

    /**
     * 设置验证码加载动画状态
     */
    private void setCaptchaLoading(boolean isLoading) {
        // Casts the loading view's background to AnimationDrawable, so the layout must give
        // imgCaptchaLoading an animation background; the captcha image and the spinner are never
        // visible together.
        if (isLoading) {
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
     * 获取清除手机号按钮
     */
    ImageView getPhoneClearButton() {
        return phoneClearButton;
    }

    /**
     * 提交注册
     */
    private void submitRegistration(String phoneNo, String verifyCode) {
        // Checks the phone number before the code, so at most one toast is shown per tap and no
        // request is made while either field is empty.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_phone_no"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(context, ResourceHelper.getStringId(context,
                    "bdp_error_empty_verifycode"));
            return;
        }
        controller.loadStatusShow(ResourceHelper.getStringId(context,
                "bdp_dialog_loading_login"));
        PassportFacade.loginWithMobile(context, phoneNo, verifyCode, new ResultCallback<Object>() {

            @Override
            public void onCallback(int resultCode, String resultMsg,
                    Object data) {
                controller.loadStatusHide();
                // On success two log events are written and the controller receives result 0 with
                // the login label string; code 95 shows a message dialog whose close does nothing,
                // and other codes show a toast.
                if (resultCode == 0) {
                    ActionLogger.getInstance((Context) controller.getActivity()).log("register_duokuphone_success");
                    ActionLogger.getInstance((Context) controller.getActivity()).log("register_success");
                    controller.setFinishActivityCallbackResult(
                            0,context.getString(ResourceHelper.getStringId(context,
                                    "bdp_passport_login")), null);
                } else if (resultCode == 95) {
                    AccountDialogUtil.showMessageDialog(controller.getActivity(), resultMsg,
                            new DialogCallback() {

                        @Override
                        public void onDialogClosed() {

                        }
                    });
                } else {
                    ToastUtil.show(context, resultMsg);
                }
            }
        });
    }

    /**
     * 更新注册按钮的可用状态
     */
    private void updateRegisterButtonState() {
        // Only ever enables the button: if either field is empty it returns and leaves the current
        // enabled state as it is. It runs once after binding and again after every change to
        // either field.
        String phoneNo = phoneInput.getEditableText().toString();
        String verifyCode = codeInput.getEditableText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        registerButton.setEnabled(true);
    }

    /**
     * 获取ContentView
     */
    public View getView() {
        // The constructor already inflates the layout, so this normally returns that same view; it
        // inflates only if rootView is still null.
        if (null == rootView) {
            initViews();
        }
        return rootView;
    }

    /**
     * 启动验证码倒计时
     */
    public void restartCountdown() {
        // Stopping first makes a restart begin again from a full 60 seconds instead of continuing
        // a running count.
        if (timer.isRunning()) {
            timer.stop();
        }
        timer.start();
    }

    /**
     * 停止验证码倒计时
     */
    public void stopCountdown() {
        if (timer.isRunning()) {
            timer.stop();
        }
    }

    /**
     * 隐藏验证码
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        // Clearing the text means the captcha field starts empty the next time it is shown.
        captchaInput.setText("");
    }

    /**
     * 显示验证码
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaInput.requestFocus();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        context = controller.getContext();
        // Every view is looked up by resource name through ResourceHelper; a name missing from the
        // layout leaves a null field and fails later when that view is used.
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context,
                        "bdp_view_controller_account_phonereg_dk_new"),
                        null);
        phoneInput = (EditText) rootView.findViewById(ResourceHelper
                .getId(context, "edtPhone"));
        phoneClearButton = (ImageView) rootView.findViewById(ResourceHelper
                .getId(context, "imgPhoneDel"));
        codeInput = (EditText) rootView.findViewById(ResourceHelper
                .getId(context, "edtVerifycode"));
        codeClearButton = (ImageView) rootView.findViewById(ResourceHelper
                .getId(context, "imgVerifycodeDel"));
        verifyCodeButton = (Button) rootView.findViewById(ResourceHelper
                .getId(context, "btnGetVerifycode"));
        registerButton = (Button) rootView.findViewById(ResourceHelper.getId(
                context, "btnReg"));
        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper
                .getId(context, "linCaptcha"));
        captchaInput = (EditText) rootView.findViewById(ResourceHelper.getId(
                context, "edtCaptcha"));
        captchaClearButton = (ImageView) rootView.findViewById(ResourceHelper
                .getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(
                context, "imgCaptcha"));
        captchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(
                context, "imgCaptchaLoading"));
        changeCaptchaButton = (ImageView) rootView
                .findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));
        // Listeners are bound only after every field has been found, because the watchers and
        // click handling refer to all of them.
        bindListeners();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone field has focus and text. The tag
                // event is recorded only when the icon goes from INVISIBLE to visible, so
                // continued typing does not record it again.
                if (getPhoneInput().isFocused() && s.length() > 0) {
                    if (getPhoneClearButton().getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context,
                                EventCodes.getTag(77));
                    }
                    getPhoneClearButton().setVisibility(View.VISIBLE);
                } else {
                    getPhoneClearButton().setVisibility(View.INVISIBLE);
                }
                refreshRegisterButton(PhoneRegisterView.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The same focus-and-text rule is applied on focus change, so moving to another
                // field hides this field's clear icon.
                if (hasFocus
                        && getPhoneInput().getText().length() > 0) {
                    getPhoneClearButton().setVisibility(View.VISIBLE);
                } else {
                    getPhoneClearButton().setVisibility(View.INVISIBLE);

                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The code field's clear icon uses GONE rather than INVISIBLE, so its space
                // collapses when hidden.
                if (getCodeInput().isFocused() && s.length() > 0) {
                    getCodeClearButton().setVisibility(View.VISIBLE);
                } else {
                    getCodeClearButton().setVisibility(View.GONE);
                }
                refreshRegisterButton(PhoneRegisterView.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && getCodeInput().getText().length() > 0) {
                    getCodeClearButton().setVisibility(View.VISIBLE);
                } else {
                    getCodeClearButton().setVisibility(View.GONE);

                }
            }
        });

        // Every clickable view shares this object's onClick, which tells them apart by identity.
        phoneClearButton.setOnClickListener(this);
        codeClearButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        codeClearButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        captchaClearButton.setOnClickListener(this);
        changeCaptchaButton.setOnClickListener(this);
        updateRegisterButtonState();
    }

    /**
     * 获取验证码输入框
     */
    EditText getCodeInput() {
        return codeInput;
    }

    /**
     * 验证码按钮
     */
    Button getVerifyButton() {
        return verifyCodeButton;
    }

    /**
     * 获取验证码输入框清除按钮
     */
    ImageView getCodeClearButton() {
        return codeClearButton;
    }

    private class VerifyCodeTimer extends CountdownHandler {
        public VerifyCodeTimer(ViewController controller) {
            super(controller);
        }

        @Override
        public void onStop(Object o) {
            // The countdown callbacks cast their argument to ViewController, so CountdownHandler
            // has to pass an object of that type.
            ViewController controller = (ViewController) o;
            getVerifyButton().setEnabled(true);
            getVerifyButton().setText(
                    ResourceHelper.getStringId(controller.getContext(),
                            "bdp_account_phonereg_verifycode_reget"));
        }

        @Override
        public void onProcess(Object o, int passedSecond) {
            ViewController controller = (ViewController) o;
            // Ends the count after 60 seconds, or early if the activity is finishing. Otherwise it
            // shows the seconds left, for example 60 - 15 = 45 after 15 seconds.
            if (passedSecond >= 60 || controller.getActivity().isFinishing()) {
                stop();
            } else {
                getVerifyButton()
                .setText(
                        controller
                        .getContext()
                        .getString(
                                ResourceHelper
                                .getStringId(controller
                                        .getContext(),
                                        "bdp_account_phonereg_verifycode_getting"),
                                        60 - passedSecond));
            }
        }

        @Override
        public void onStart(Object o) {
            ViewController controller = (ViewController) o;
            // The button is disabled for the whole count and shows the full 60; onStop turns it
            // back on with the re-send text.
            getVerifyButton().setEnabled(false);
            getVerifyButton()
            .setText(
                    controller
                    .getContext()
                    .getString(
                            ResourceHelper
                            .getStringId(controller
                                    .getContext(),
                                    "bdp_account_phonereg_verifycode_getting"),
                                    60));
        }
    }

    /**
     * Static entry point that the anonymous watchers call with the outer instance to re-check the
     * register button.
     */
    public static void refreshRegisterButton(PhoneRegisterView instance) {
        instance.updateRegisterButtonState();
    }

    @Override
    public void onClick(View v) {
        // Setting a clear button's field to empty fires that field's TextWatcher, which hides the
        // clear icon and re-checks the register button.
        if (v == phoneClearButton) {
            phoneInput.setText("");
        }else if (v == codeClearButton) {
            codeInput.setText("");
        }else if (v == verifyCodeButton) {
            // Passes the phone number and the captcha text to the listener, even when the captcha
            // area is hidden.
            listener.onGetVerifyCode(phoneInput.getEditableText().toString(),captchaInput.getEditableText().toString());
            return;
        }else if (v == registerButton) {
            ActionLogger.getInstance((Context) controller.getActivity()).log("register_duokuphone_click");
            submitRegistration(phoneInput.getEditableText().toString(),
                    codeInput.getEditableText().toString());
            return;
        } else if (v == codeClearButton) {
            codeInput.setText("");
        } else if (v == verifyCodeButton) {
            if (captchaLayout.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(captchaInput.getEditableText())) {
                ToastUtil.show(context,
                        ResourceHelper.getStringId(context,
                                "bdp_account_phonereg_valid_empty_captcha"));
            }
            return;
        } else if (v == captchaClearButton) {
            captchaInput.setText("");
        }
    }
    
}
