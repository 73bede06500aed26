/*
 * Builds a phone-number login form from a layout resource and sends its text fields, clear icons,
 * send-code button and login button into one click handler. The constructor inflates and binds the
 * views first. It then creates the countdown timer and a default listener whose three callbacks do
 * nothing, so sending a code depends on whatever listener is assigned later. The inner timer
 * counts the send button's label down from 60 and re-enables the button when stopped;
 * startCountdown and cancelCountdown drive it. showCaptcha and hideCaptcha toggle the captcha row,
 * and onClick checks that row before passing the phone and captcha text to the listener.
 */
package com.baidu.platformsdk.account.login;

import com.baidu.platformsdk.account.LoginCallback;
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

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;

public class BaiduPhoneLoginView implements View.OnClickListener, LoginCallback {
    public ViewController controller;
    public Context context;
    public View rootView;

    public EditText phoneEdit;
    public ImageView phoneClearIcon;
    public EditText verifyCodeEdit;
    public ImageView verifyCodeClearIcon;
    public Button regButton;

    /**
     * Static, so it holds the button from the most recently built view: each call to initViews on
     * any instance replaces it, and every VerifyCodeTimer writes to that one button.
     */
    public static Button verifyCodeButton;

    public LinearLayout captchaLayout;
    public EditText captchaEdit;
    public ImageView captchaClearIcon;
    public ImageView captchaImage;
    public ImageView captchaLoadingImage;
    public ImageView captchaChangeIcon;

    /**
     * Created in the constructor right after initViews; startCountdown and cancelCountdown read
     * it, so they need it to be non-null.
     */
    public VerifyCodeTimer timer;
    /**
     * Receives send-code requests from onClick. The constructor's default does nothing in each
     * callback, so the send button only has an effect once another listener is assigned here.
     */
    public PhoneLoginListener listener;

    public BaiduPhoneLoginView(ViewController controller, boolean bool) {
        this.controller = controller;
        initViews();

        timer = new VerifyCodeTimer(controller);
        listener = new PhoneLoginListener() {

            @Override
            public void onSendCode(String phone, String captcha) {}

            @Override
            public void onLogin(String phone, String verifyCode) {}

            @Override
            public void onDismiss() {}
        };
    }

    /**
     * Drives the send-code button's label: onStart shows 60 and disables the button, onProcess
     * shows 60 minus the count, and onStop restores the re-get label and enables the button.
     */
    private class VerifyCodeTimer extends CountdownHandler<ViewController> {
        public VerifyCodeTimer(ViewController controller) {
            super(controller);
        }

        @Override
        public void onStart(ViewController context) {
            verifyCodeButton.setText(context.getContext().getString(
                            ResourceHelper.getStringId(context.getContext(),
                                    "bdp_account_phonereg_verifycode_getting"), 60));
            verifyCodeButton.setEnabled(false);
        }

        @Override
        public void onProcess(ViewController context, int count) {
            // Stops at a count of 60, or as soon as the activity is finishing, so the label is not
            // updated for a closing screen. For example, a count of 15 shows 45, while a count of
            // 60 calls stop and onStop takes over.
            if (count >= 60 || context.getActivity().isFinishing()) {
                stop();
            } else {
                verifyCodeButton.setText(context.getContext().getString(
                                        ResourceHelper.getStringId(context.getContext(),
                                                "bdp_account_phonereg_verifycode_getting"),
                                        60 - count));
            }
        }

        @Override
        public void onStop(ViewController context) {
            // This is the resource-id overload of setText, so the label comes straight from the
            // string resource with no count formatted in.
            verifyCodeButton.setText(ResourceHelper.getStringId(context.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            verifyCodeButton.setEnabled(true);
        }
    }

    public interface PhoneLoginListener {
        public void onDismiss();

        public void onSendCode(String phone, String captcha);

        public void onLogin(String phone, String verifyCode);
    }

    /**
     * Swaps the captcha image for the loading animation and back. The loading view's background
     * must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    private void setCaptchaLoading(boolean loading) {
        if (loading) {
            captchaImage.setVisibility(View.INVISIBLE);
            captchaLoadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).start();
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            captchaLoadingImage.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).stop();
        }
    }

    /**
     * Every widget looked up here is used by bindListeners or onClick, so each named id has to
     * exist in the inflated layout.
     */
    private void initViews() {
        context = controller.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(context, "bdp_view_controller_account_phonelogin_new"),
                null);
        phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
        phoneClearIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));

        verifyCodeEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
        verifyCodeClearIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
        verifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));

        regButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));

        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
        captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        captchaClearIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
        captchaChangeIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        bindListeners();
    }

    private void bindListeners() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has focus and text. Tag 77 is recorded
                // only when the icon goes from INVISIBLE to VISIBLE, so it fires once each time
                // the icon appears, not on every keystroke.
                if (phoneEdit.isFocused() && s.length() > 0) {
                    if (phoneClearIcon.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(BaiduPhoneLoginView.this.context, EventCodes.getTag(77));
                    }
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }

                enableRegButton();
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus && phoneEdit.getText().length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEdit.isFocused() && s.length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the verify code clear icon gives up its
                    // layout space when hidden, unlike the phone icon.
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }

                enableRegButton();
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus && verifyCodeEdit.getText().length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }
            }
        });

        // Each clickable widget reports to this object's onClick, which tells them apart by
        // identity.
        phoneClearIcon.setOnClickListener(this);
        verifyCodeClearIcon.setOnClickListener(this);

        verifyCodeButton.setOnClickListener(this);
        regButton.setOnClickListener(this);

        verifyCodeClearIcon.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        captchaClearIcon.setOnClickListener(this);
        captchaChangeIcon.setOnClickListener(this);

        enableRegButton();

    }

    /**
     * Enables the login button whatever the field contents are, so the initial bind and every text
     * change leave it enabled.
     */
    private void enableRegButton() {
        regButton.setEnabled(true);
    }

    /**
     * A running timer is stopped first, so a repeated send restarts the label from 60 instead of
     * continuing the old count.
     */
    public void startCountdown() {
        if (timer.isRunning()) {
            timer.stop();
        }
        timer.start();
    }

    public void cancelCountdown() {
        if (timer.isRunning()) {
            timer.stop();
        }
    }

    /**
     * Clearing the text means a hidden row keeps no old captcha. onClick only requires captcha
     * text while the row is visible.
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        captchaEdit.setText("");
    }

    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaEdit.requestFocus();
    }

    /**
     * The constructor already sets rootView, so this rebuilds and rebinds the views only if
     * rootView has been cleared; the timer and listener are not recreated.
     */
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The clear icons only choose which field to empty; the clearing itself happens once,
        // after the branch chain.
        EditText et = null;
        if (v == phoneClearIcon) {
            et = phoneEdit;
        } else if (v == verifyCodeClearIcon) {
            et = verifyCodeEdit;
        } else if (v == verifyCodeButton) {
            // A visible but empty captcha row blocks the request with a toast. Otherwise the phone
            // text and the current captcha text go to the listener, even when the row is hidden.
            if (captchaLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captchaEdit.getEditableText())) {
                ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
            } else {
                listener.onSendCode(phoneEdit.getEditableText().toString(), captchaEdit.getEditableText().toString());
            }
        } else if (v == regButton) {
            // In this view the login button only records the click with ActionLogger.
            ActionLogger.getInstance(controller.getActivity()).log("login_baiduphone_click");
        } else if (v == captchaClearIcon) {
            et = captchaEdit;
        } else if (v == captchaChangeIcon) {

        }

        if (null != et) {
            et.setText("");
        }
    }

    /**
     * Finishes through the view controller manager with result code 0, using the localized login
     * string as the description.
     */
    private void backToLogin() {
        Context activity = controller.getViewControllerManager().getActivity();
        controller.getViewControllerManager().setFinishActivityCallbackResult(
                0,
                activity.getString(ResourceHelper.getStringId(activity,
                        "bdp_passport_login")), null);
    }

    /**
     * Results delivered through LoginCallback are ignored by this view.
     */
    @Override
    public void onLoginResult(int resultCode, final String resultDesc, Object data) {
    }
}
