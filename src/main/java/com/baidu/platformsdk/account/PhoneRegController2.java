/*
 * Runs a phone registration form with a phone field, a verification-code field, a captcha row, a
 * get-code button and a register button. onCreateView inflates the layout, binds the views, wires
 * every listener, creates the countdown and installs a RegisterListener whose methods do nothing.
 * Button and clear-icon taps are all routed through one onClick that compares the tapped view by
 * identity. The host controls the get-code button's countdown through startCountdown and
 * stopCountdown, and the captcha row through showCaptcha and hideCaptcha. All of these need
 * onCreateView to have run first.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ToastUtil;

public class PhoneRegController2 extends ViewController implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Its label and enabled state are driven by PhoneCountdownTask; getVerifyButton exposes it to
     * callers.
     */
    private Button verifyButton;

    /**
     * Created once in onCreateView and reused; startCountdown restarts this same task rather than
     * making a new one.
     */
    private PhoneCountdownTask countdown;

    /**
     * Receives the phone and captcha text when the get-code button is tapped. Until replaced, its
     * methods do nothing.
     */
    private RegisterListener listener;

    private View rootView;
    /**
     * The activity, assigned in onCreateView. The text watchers and onClick use it for tags,
     * toasts and resources, so they need that assignment first.
     */
    private Context context;

    private EditText phoneInput;
    private ImageView phoneClearImage;

    private EditText verifyCodeInput;
    private ImageView verifyCodeClearImage;

    private Button registerButton;

    private LinearLayout captchaLayout;
    private EditText captchaInput;
    private ImageView captchaClearImage;
    private ImageView captchaImage;
    private ImageView captchaLoadingImage;
    private ImageView changeCaptchaImage;

    public interface RegisterListener {
        void onGetCode();

        void onRegister(String phone, String captcha);

        void onLogin(String phone, String phoneCode);
    }

    public PhoneRegController2(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    @Override
    public View onCreateView(Activity activity) {
        context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater
                .inflate(ResourceHelper.getLayoutId(context,
                        "bdp_view_controller_account_phonereg_bd_new"), null);

        phoneInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
        phoneClearImage = (ImageView) rootView.findViewById(ResourceHelper
                .getId(context, "imgPhoneDel"));

        verifyCodeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context,
                "edtVerifycode"));
        verifyCodeClearImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
                "imgVerifycodeDel"));

        verifyButton = (Button) rootView.findViewById(ResourceHelper.getId(
                context, "btnGetVerifycode"));
        registerButton = (Button) rootView.findViewById(ResourceHelper
                .getId(context, "btnReg"));

        captchaLayout = (LinearLayout)rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
        captchaInput = (EditText)rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        captchaClearImage = (ImageView)rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView)rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        captchaLoadingImage = (ImageView)rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
        changeCaptchaImage = (ImageView)rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        // Binds listeners before the countdown and listener exist; the only click that reads the
        // listener needs a user tap, which cannot happen before onCreateView returns.
        bindListeners();

        countdown = new PhoneCountdownTask(this);
        listener = new RegisterListener() {

            @Override
            public void onRegister(String phone, String captcha) {}
            @Override
            public void onLogin(String phone, String phoneCode) {}

            @Override
            public void onGetCode() {}
        };
        return rootView;
    }

    /**
     * Swaps the captcha image with a loading spinner. INVISIBLE keeps both sizes reserved, so the
     * row does not jump. The cast requires the loading image's background to be an
     * AnimationDrawable.
     */
    private void setCaptchaLoading(boolean active) {
        if (active) {
            captchaImage.setVisibility(View.INVISIBLE);
            captchaLoadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).start();
        } else {
            captchaImage.setVisibility(View.VISIBLE);
            captchaLoadingImage.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) captchaLoadingImage.getBackground()).stop();
        }
    }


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
                // The tag is recorded only when the icon goes from INVISIBLE to visible, so typing
                // more characters into a non-empty focused field does not record it again.
                if (phoneInput.isFocused() && s.length() > 0) {
                    if (phoneClearImage.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context, EventCodes.getTag(77));
                    }
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.INVISIBLE);
                }
                enableRegisterButton();
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && phoneInput.getText().length() > 0) {
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.INVISIBLE);
                }
            }
        });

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
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    // The code clear icon uses GONE, unlike the phone icon's INVISIBLE, so its
                    // space collapses when it hides.
                    verifyCodeClearImage.setVisibility(View.GONE);
                }
                enableRegisterButton();
            }
        });

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearImage.setVisibility(View.GONE);
                }
            }
        });

        phoneClearImage.setOnClickListener(this);
        verifyCodeClearImage.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        verifyCodeClearImage.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        captchaClearImage.setOnClickListener(this);
        changeCaptchaImage.setOnClickListener(this);

        // Sets the register button's starting state once all watchers are attached.
        enableRegisterButton();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference in order, and only the first matching branch runs.
        if (v == phoneClearImage) {
            phoneInput.setText("");

        } else if (v == verifyCodeClearImage) {
            verifyCodeInput.setText("");

        } else if (v == verifyButton) {

            // Sends the raw phone and captcha text. When the captcha row is hidden, hideCaptcha
            // has already cleared the captcha field, so an empty string is passed.
            String phone = phoneInput.getEditableText().toString();
            String code = captchaInput.getEditableText().toString();
            listener.onRegister(phone, code);

        } else if (v == registerButton) {

        } else if (v == verifyCodeClearImage) {
            verifyCodeInput.setText("");

        } else if (v == verifyButton) {

            if (captchaLayout.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(captchaInput.getEditableText())) {
                ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
                return;
            }

        } else if (v == captchaClearImage) {
            captchaInput.setText("");

        } else if (v == changeCaptchaImage) {

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed, so normal view handling continues.
        return false;
    }

    /*
     * 开始倒计时
     */
    public void startCountdown() {
        // Stopping before starting makes a tap mid-countdown restart from the top. With 20 seconds
        // left, onStop shows the reget label, then onStart immediately shows 60 again with the
        // button disabled.
        if (countdown.isRunning()) {
            countdown.stop();
        }
        countdown.start();
    }

    /*
     * 停止倒计时
     */
    public void stopCountdown() {
        // The check avoids calling stop when the task is not running. The task's onStop re-enables
        // the button with the reget label.
        if (countdown.isRunning()) {
            countdown.stop();
        }
    }

    /*
     * 隐藏验证码框
     */
    public void hideCaptcha() {
        // The field is cleared as well as hidden, because the get-code handler reads the captcha
        // text whether or not the row is visible.
        captchaLayout.setVisibility(View.GONE);
        captchaInput.setText("");
    }

    /*
     * 显示验证码框
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        // Moves focus to the captcha field so the user can type the captcha straight away.
        captchaInput.requestFocus();
    }



    private void enableRegisterButton() {
        // Enables the button without checking any field, so every call from the watchers leaves it
        // enabled.
        registerButton.setEnabled(true);
    }

    private void finishLoginResult() {
        // Records a canceled result carrying the login string and no extra data; the manager
        // applies it when the activity finishes.
        final Context context = getViewControllerManager().getActivity();
        getViewControllerManager().setFinishActivityCallbackResult(
                Activity.RESULT_CANCELED,
                context.getString(ResourceHelper.getStringId(context,
                        "bdp_passport_login")), null);
    }

    /**
     * An inner class that drives this controller's verifyButton. The button is disabled on start
     * and re-enabled with the "reget" label on finish.
     */
    private class PhoneCountdownTask extends CountdownHandler<ViewController> {

        /**
         * A non-static inner class, so it updates the outer verifyButton directly; the controller
         * argument supplies only the context and activity.
         */
        public PhoneCountdownTask(ViewController controller) {
            super(controller);
        }

        @Override
        public void onStart(ViewController controller) {
            // Shows the full 60 at once, before the first tick arrives, and disables the button so
            // the user cannot request again.
            verifyButton.setText(controller.getContext().getString(ResourceHelper.getStringId(controller.getContext(),
                    "bdp_account_phonereg_verifycode_getting"), 60));
            verifyButton.setEnabled(false);
        }

        @Override
        public void onProcess(ViewController controller, int tick) {
            // The label shows 60 - tick, so tick 45 shows 15. The task stops at tick 60 or when
            // the activity is finishing, and either way onStop restores the button.
            if (tick < 60 && !controller.getActivity().isFinishing()) {
                verifyButton.setText(
                        controller.getContext().getString(ResourceHelper.getStringId(controller.getContext(),
                        "bdp_account_phonereg_verifycode_getting"), 60 - tick));
            } else {
                this.stop();
            }
        }

        @Override
        public void onStop(ViewController controller) {
            verifyButton.setText(ResourceHelper.getStringId(
                    controller.getContext(), "bdp_account_phonereg_verifycode_reget"));
            verifyButton.setEnabled(true);
        }
    }

    public final Button getVerifyButton() {
        // Final, so a subclass cannot change which button callers receive.
        return verifyButton;
    }
}
