/*
 * Drives a second phone-registration screen that starts with a given phone number and adds an
 * optional captcha row. onCreateView inflates the layout and binds widgets into public fields.
 * onInitView then pre-fills the phone field, wires the text, focus and click listeners, and at
 * once asks the PhoneRegValidListener for a verification code with a null captcha. The caller
 * shows or hides the captcha row with showCaptcha and hideCaptcha and drives the get-code
 * countdown with restartCountdown and stopCountdown, while the nested PhoneRegValidCountdown
 * rewrites that button as it runs. While the captcha row is visible, a code request is blocked
 * until the captcha field is non-empty.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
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

import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ToastUtil;

public class PhoneRegValidController extends ViewController implements
        View.OnClickListener {

    /**
     * Callbacks fired from onClick and onInitView. The captcha argument is null on the automatic
     * first request and the captcha field's text on later ones.
     */
    public interface PhoneRegValidListener {
        void onRequestVerifyCode(String phone, String captcha);

        void onSubmit(String phone, String verifycode);

        void onClose();
    }

    public EditText phoneEdit;

    public ImageView phoneClearButton;

    public EditText verifyCodeEdit;

    public ImageView verifyCodeClearButton;

    public Button getCodeButton;

    public LinearLayout captchaLayout;

    public EditText captchaEdit;

    public ImageView captchaClearButton;

    public ImageView captchaImage;

    public ImageView captchaLoading;

    public ImageView changeCaptchaButton;

    public Button submitButton;

    public ImageView closeButton;

    public PhoneRegValidCountdown countdown;

    public PhoneRegValidListener actionListener;

    /**
     * Phone number given at construction. It is written into the field and used for the first
     * request, and is not updated when the user edits the field.
     */
    public String phone;

    /**
     * A null phone is accepted; only a null listener throws.
     */
    public PhoneRegValidController(ViewControllerManager manager,
            String phone, PhoneRegValidListener actionListener) {
        super(manager);

        if (null == actionListener) {
            throw new IllegalArgumentException("actionListener can not be null");
        }

        this.phone = phone;
        this.actionListener = actionListener;
        this.countdown = new PhoneRegValidCountdown(this);
    }

    /**
     * Stops a running countdown before starting, so start is never called on one already running.
     */
    public void restartCountdown() {
        if (this.countdown.isRunning()) {
            this.countdown.stop();
        }
        this.countdown.start();
    }

    /**
     * Does nothing when the countdown is idle.
     */
    public void stopCountdown() {
        if (this.countdown.isRunning()) {
            this.countdown.stop();
        }
    }

    /**
     * Clearing the text matters because onClick passes the captcha field's text even while the row
     * is hidden, so a stale captcha would otherwise still be sent.
     */
    public void hideCaptcha() {
        this.captchaLayout.setVisibility(View.GONE);
        this.captchaEdit.setText("");
    }

    /**
     * Moves focus into the captcha field, whose focus listener then shows its clear icon if the
     * field already holds text.
     */
    public void showCaptcha() {
        this.captchaLayout.setVisibility(View.VISIBLE);
        this.captchaEdit.requestFocus();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Swaps the captcha image for the loading view and starts or stops its frame animation. The
     * cast requires the loading view's background to be an AnimationDrawable, or it throws
     * ClassCastException.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            this.captchaImage.setVisibility(View.INVISIBLE);
            this.captchaLoading.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) this.captchaLoading
                    .getBackground();
            drawable.start();
        } else {
            this.captchaImage.setVisibility(View.VISIBLE);
            this.captchaLoading.setVisibility(View.INVISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) this.captchaLoading
                    .getBackground();
            drawable.stop();
        }
    }

    /**
     * Same rule as the first screen: only the emptiness of the phone and verify-code fields
     * counts. The captcha field never affects submit, even though its watcher calls this method.
     */
    private void updateSubmitEnabled() {

        boolean phoneNumberFilled, verificationCodeFilled;

        String num = null, verifycode = null;

        num = this.phoneEdit.getEditableText().toString();

        verifycode = this.verifyCodeEdit.getEditableText().toString();

        if (TextUtils.isEmpty(num))
            phoneNumberFilled = false;
        else
            phoneNumberFilled = true;

        if (TextUtils.isEmpty(verifycode))
            verificationCodeFilled = false;
        else
            verificationCodeFilled = true;

        if (!phoneNumberFilled) {
            submitButton.setEnabled(false);
        } else if (!verificationCodeFilled) {
            submitButton.setEnabled(false);
        } else
            submitButton.setEnabled(true);
    }

    /**
     * Records tag 65 on each inflation, then resolves ids by name. Must run before onInitView,
     * which uses every field set here.
     */
    @Override
    public View onCreateView(Activity activity) {
        TagRecorder.onTag(
                    activity,
                EventCodes.getTag(65));

        View view = LayoutInflater.from(activity).inflate(
                ResourceHelper.getLayoutId(activity,
                        "bdp_view_controller_account_phonereg_valid"), null);

        closeButton = (ImageView) view.findViewById(ResourceHelper.getId(
                activity, "imgClose"));

        phoneEdit = (EditText) view.findViewById(ResourceHelper
                .getId(activity, "edtPhone"));

        phoneClearButton = (ImageView) view.findViewById(ResourceHelper
                .getId(activity, "imgPhoneDel"));

        verifyCodeEdit = (EditText) view
                .findViewById(ResourceHelper.getId(activity,
                            "edtVerifycode"));

        verifyCodeClearButton = (ImageView) view
                .findViewById(ResourceHelper.getId(activity,
                            "imgVerifycodeDel"));

        getCodeButton = (Button) view.findViewById(ResourceHelper.getId(activity,
                "btnGetVerifycode"));

        captchaLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(
                activity, "linCaptcha"));

        captchaEdit = (EditText) view.findViewById(ResourceHelper.getId(
                activity, "edtCaptcha"));

        captchaClearButton = (ImageView) view.findViewById(ResourceHelper.getId(
                activity, "imgCaptchaDel"));

        captchaImage = (ImageView) view.findViewById(ResourceHelper.getId(
                activity, "imgCaptcha"));

        captchaLoading = (ImageView) view.findViewById(ResourceHelper
                .getId(activity, "imgCaptchaLoading"));

        changeCaptchaButton = (ImageView) view.findViewById(ResourceHelper.getId(
                activity, "imgChangeCaptcha"));

        submitButton = (Button) view.findViewById(ResourceHelper.getId(activity,
                "btnSubmit"));

        return view;
    }

    @Override
    public void onInitView(Activity activity, View view) {

        // Set before any watcher is added, so this prefill fires no watcher. The phone clear icon
        // and the submit button keep the states the layout gives them.
        phoneEdit.setText(this.phone);

        // phone edittext text and focus listeners
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown only with focus and text. The phone icon uses INVISIBLE, which keeps its
                // space, while the verify and captcha icons use GONE.
                if (phoneEdit.isFocused() && s.length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
                // Recomputes submit on every phone edit, including the empty setText from the
                // clear button.
                updateSubmitEnabled();
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus change alters only the icon; submit is left as it is.
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // verifycode edittext text and focus listeners
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEdit.isFocused() && s.length() > 0) {
                    // Visible only while this field has focus and holds text.
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
                updateSubmitEnabled();
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeEdit.getText().length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
            }
        });

        // Mirrors the verify-code watcher for the captcha field.
        captchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (captchaEdit.isFocused() && s.length() > 0) {
                    captchaClearButton.setVisibility(View.VISIBLE);
                } else {
                    captchaClearButton.setVisibility(View.GONE);
                }
                // Called here although captcha text does not enter the submit rule, so the result
                // depends only on the other two fields.
                updateSubmitEnabled();
            }
        });

        captchaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Also runs when showCaptcha requests focus, showing the icon if the field holds
                // text.
                if (hasFocus && captchaEdit.getText().length() > 0) {
                    captchaClearButton.setVisibility(View.VISIBLE);
                } else {
                    captchaClearButton.setVisibility(View.GONE);
                }
            }
        });

        // All seven clickable views share onClick, which tells them apart by identity.
        phoneClearButton.setOnClickListener(this);
        verifyCodeClearButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        captchaClearButton.setOnClickListener(this);
        changeCaptchaButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Requests a code as soon as setup ends, using the phone given to the constructor rather
        // than the field text and a null captcha. Every listener is attached by this point.
        actionListener.onRequestVerifyCode(this.phone, null);
    }

    /**
     * Same behaviour as the first screen's countdown, bound to this controller's get-code button.
     */
    private static class PhoneRegValidCountdown extends
            CountdownHandler {

        public PhoneRegValidCountdown(PhoneRegValidController owner) {
            super(owner);
        }

        @Override
        public void onStart(Object owner) {
            showCountingStart((PhoneRegValidController) owner);
        }

        @Override
        public void onProcess(Object owner, int arg) {
            onCountdownTick((PhoneRegValidController) owner, arg);
        }

        @Override
        public void onStop(Object owner) {
            showRetry((PhoneRegValidController) owner);
        }

        /**
         * Shows the full 60 and disables the button until the countdown stops.
         */
        public void showCountingStart(PhoneRegValidController owner) {
            owner.getCodeButton.setText(owner.getContext().getString(
                    ResourceHelper.getStringId(owner.getContext(),
                            "bdp_account_phonereg_verifycode_getting"),
                    60));
            owner.getCodeButton.setEnabled(false);
        }

        /**
         * The label shows 60 minus count, so at count 42 it reads 18. At 60 or above, or once the
         * activity is finishing, it calls stop() and leaves the view alone.
         */
        public void onCountdownTick(PhoneRegValidController owner, final int count) {
            if (60 > count && !owner.getActivity().isFinishing()) {
                owner.getCodeButton.setText(owner.getContext().getString(
                        ResourceHelper.getStringId(owner.getContext(),
                                "bdp_account_phonereg_verifycode_getting"),
                        60 - count));
            } else {
                stop();
            }
        }

        /**
         * Passing a resource id shows that string; the button is re-enabled for another request.
         */
        public void showRetry(PhoneRegValidController owner) {
            owner.getCodeButton.setText(ResourceHelper.getStringId(
                    owner.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            owner.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == this.phoneClearButton){
            this.phoneEdit.setText("");
        }
        else if(v == this.verifyCodeClearButton){
            this.verifyCodeEdit.setText("");
        }
        else if(v == this.getCodeButton){
            // The captcha check applies only while the row is visible. An empty captcha shows a
            // toast and returns before the tag and the request, so neither happens.
            if(this.captchaLayout.getVisibility() == View.VISIBLE){
                if (TextUtils.isEmpty(this.captchaEdit.getEditableText())) {
                ToastUtil.show(
                        getContext(), 
                        ResourceHelper.getStringId(
                                getContext(), 
                                "bdp_account_phonereg_valid_empty_captcha"));
                return;
            }}
            
            TagRecorder.onTag(
                        getContext(),
                EventCodes.getTag(66));
            
            // Unlike the first request, this passes the phone field's current text and the captcha
            // text, which is empty after hideCaptcha.
            this.actionListener.onRequestVerifyCode(
                    this.phoneEdit.getEditableText().toString(),
                    this.captchaEdit.getEditableText().toString()
                    );
        }
        else if(v == this.captchaClearButton){
            // Fires the captcha watcher, which hides its clear icon.
            this.captchaEdit.setText("");
        }
        else if(v == this.changeCaptchaButton){
            // nothing to do
        }
        else if(v == this.submitButton){
            TagRecorder.onTag(
                        getContext(),
                EventCodes.getTag(67));
            
            // Passes the raw field text. Submit can only be clicked while both fields are
            // non-empty, but no check is repeated here.
            this.actionListener.onSubmit(
                    this.phoneEdit.getEditableText().toString(),
                    this.verifyCodeEdit.getEditableText().toString()
                    );
        }
        else if(v == this.closeButton){
            // Unlike the first screen, close records no tag before notifying the listener.
            this.actionListener.onClose();
        }
    }

}
