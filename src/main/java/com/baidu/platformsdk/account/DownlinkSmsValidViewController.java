/*
 * Drives a screen where the user confirms a phone number with an SMS verification code, sometimes
 * behind an image captcha. The constructor takes the number and a required ActionListener.
 * onCreateView binds the widgets, and onInitView must run after it: it prefills the number, wires
 * the watchers and clicks, and sends the first code request. Clicks become ActionListener calls to
 * request a code, validate or close, while the caller drives the rest through
 * requireCaptcha/hideCaptcha and startCountdown/stopCountdown. Text watchers keep the clear icons
 * and the submit button's enabled state in step with the fields, and a CountdownHandler subclass
 * locks the get-code button while its label counts down from 60.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

/**
 * 手机注册界面
 */
public class DownlinkSmsValidViewController extends ViewController implements OnClickListener {

    /**
     * Set once in the constructor and never null afterwards; it receives the code-request,
     * validate and close actions.
     */
    private ActionListener             actionListener;

    /**
     * Row holding the captcha widgets; its visibility decides whether a get-code click demands a
     * captcha answer.
     */
    private LinearLayout               linCaptcha;
    private ImageView                  imgCaptcha;
    /**
     * Shown in place of imgCaptcha while an image loads; its background must be an
     * AnimationDrawable, because setVerifyCodeLoading casts it.
     */
    private ImageView                  imgCaptchaLoading;
    private ImageView                  imgCaptchaDel;
    private ImageView                  imgChangeCaptcha;
    private EditText                   edtCaptcha;
    
    private Button                     btnGetVerifycode;
    private EditText                   edtPhone;
    private ImageView                  imgPhoneDel;

    private EditText                   edtVerifycode;
    private ImageView                  imgClose;
    private ImageView                  imgVerifycodeDel;

    private Button                     btnSubmit;

    /**
     * Number passed by the caller; it prefills edtPhone and is sent with the automatic first code
     * request in onInitView.
     */
    private String                     phoneNumber;

    /**
     * One countdown per controller, built in the constructor; it owns the get-code button's label
     * and enabled state while running.
     */
    private ResetVerifyCodeGettingHandler handler;

    /**
     * A null listener throws IllegalArgumentException, so later clicks need no null check; all
     * widget fields stay null until onCreateView runs.
     */
    public DownlinkSmsValidViewController(ViewControllerManager viewControllerManager,
            String phoneNumber, ActionListener listener) {
        super(viewControllerManager);
        if (listener == null) {
            throw new IllegalArgumentException("actionListener can not be null");
        }
        this.phoneNumber = phoneNumber;
        this.actionListener = listener;
        this.handler = new ResetVerifyCodeGettingHandler(this);
    }

    /**
     * 手机号和验证码都不为空时，才允许提交
     */
    private void checkInput() {
        // Only the phone and SMS code fields count, and the captcha is ignored even though its
        // watcher also calls this; TextUtils.isEmpty treats only zero length as empty, so a phone
        // of " " enables the button.
        final String phone = edtPhone.getEditableText().toString();
        final String verifyCode = edtVerifycode.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            btnSubmit.setEnabled(false);
        } else if (TextUtils.isEmpty(verifyCode)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Does nothing when the account service reports no captcha key, so requireCaptcha then shows
     * the row without fetching a new image.
     */
    private void loadCaptchaImage() {
        final String captchaKey = SapiAccountManager.getInstance().getAccountService().getCaptchaKey();
        if (!TextUtils.isEmpty(captchaKey)) {
            // 加载Captcha 图片方法
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {

                // Decodes the returned bytes into a Bitmap; decodeByteArray gives null for
                // undecodable data, which leaves the image view blank.
                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    Bitmap bmp = BitmapFactory.decodeByteArray(result.captchaImage, 0,
                            result.captchaImage.length);
                    imgCaptcha.setImageBitmap(bmp);
                }

                // Clears any typed answer because it belonged to the old image, then swaps in the
                // spinner.
                @Override
                public void onStart() {
                    edtCaptcha.setText("");
                    setVerifyCodeLoading(true);
                }

                // Puts the image view back in place of the spinner.
                @Override
                public void onFinish() {
                    setVerifyCodeLoading(false);
                }

                // A failure is only logged; the image view keeps whatever picture it had.
                @Override
                public void onFailure(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }
            });
        }
    }

    /**
     * Swaps the captcha image and the spinner; INVISIBLE rather than GONE keeps both slots' space,
     * so the row does not shift while loading.
     */
    private void setVerifyCodeLoading(boolean isLoading) {
        if (isLoading) {
            imgCaptcha.setVisibility(View.INVISIBLE);
            imgCaptchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).start();
        } else {
            imgCaptcha.setVisibility(View.VISIBLE);
            imgCaptchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).stop();
        }
    }

    /**
     * Clears the text as well as hiding the row, so later get-code clicks send an empty captcha
     * string instead of a stale answer.
     */
    public void hideCaptcha() {
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }

    @Override
    public boolean onBackPressed() {
        // Returns true unconditionally; leaving this screen goes through imgClose and
        // actionListener.actionClose.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == imgPhoneDel) {
            edtPhone.setText("");
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
        	// A visible captcha row with an empty answer blocks the request: a toast is shown and
        	// neither the analytics tag nor the listener fires.
        	if(linCaptcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtCaptcha.getEditableText())){
        		ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_account_phonereg_valid_empty_captcha"));
        		return;
        	}
        	TagRecorder.onTag(getContext(), EventCodes.getTag(66));
            // Sends the captcha field's text, which is empty when the row is hidden.
            actionListener.actionVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText().toString());
        } else if (v == imgCaptchaDel) {
            edtCaptcha.setText("");
        } else if (v == imgChangeCaptcha) {
            // Fetches a fresh image; the callback's onStart also clears the typed answer.
            loadCaptchaImage();
        } else if (v == btnSubmit) {
            TagRecorder.onTag(getContext(), EventCodes.getTag(67));
            // Submit is reachable only while checkInput has enabled the button, that is, while
            // both fields are non-empty.
            actionListener.actionValid(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText().toString());
        } else if (v == imgClose) {
            actionListener.actionClose();
        }
    }

    @Override
    protected View onCreateView(Activity activity) {
        TagRecorder.onTag(activity, EventCodes.getTag(65));
        // Every widget is looked up here by resource name; onInitView dereferences these fields,
        // so it must run after this method.
        View view = LayoutInflater.from(activity).inflate(
            ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_phonereg_valid"), null);
        imgClose = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgClose"));
        edtPhone = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPhone"));
        imgPhoneDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPhoneDel"));
        edtVerifycode = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
        imgVerifycodeDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycodeDel"));
        btnGetVerifycode = (Button) view.findViewById(ResourceHelper.getId(activity, "btnGetVerifycode"));
        linCaptcha = (LinearLayout) view.findViewById(ResourceHelper.getId(activity, "linCaptcha"));
        edtCaptcha = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtCaptcha"));
        imgCaptchaDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgCaptchaDel"));
        imgCaptcha = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgCaptcha"));
        imgCaptchaLoading = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgChangeCaptcha"));
        btnSubmit = (Button) view.findViewById(ResourceHelper.getId(activity, "btnSubmit"));
        return view;
    }

    @Override
    protected void onInitView(Activity activity, View view) {
        // The prefill happens before the watchers are attached, so it does not run checkInput; the
        // submit button keeps its layout state until the first edit.
        edtPhone.setText(phoneNumber);
        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field is focused and non-empty; INVISIBLE
                // keeps its space in the layout.
                if (edtPhone.isFocused() && s.length() > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
        // Applies the same rule when focus moves, since a focus change alone fires no text
        // watcher.
        edtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtPhone.getText().length() > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }

            }
        });

        edtVerifycode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The verification code's clear icon uses GONE, so unlike the phone icon it gives
                // up its space when hidden.
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtVerifycode.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
            }
        });
        
        edtCaptcha.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clear-icon rule for the captcha field; the checkInput call below
                // re-evaluates the submit button even though the captcha is not part of that
                // check.
                if (edtCaptcha.isFocused() && s.length() > 0) {
                	imgCaptchaDel.setVisibility(View.VISIBLE);
                } else {
                	imgCaptchaDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtCaptcha.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtCaptcha.getText().length() > 0) {
                	imgCaptchaDel.setVisibility(View.VISIBLE);
                } else {
                	imgCaptchaDel.setVisibility(View.GONE);
                }
            }
        });
        
        // All clickable widgets route to this class's onClick, which tells them apart by identity.
        imgPhoneDel.setOnClickListener(DownlinkSmsValidViewController.this);
        imgVerifycodeDel.setOnClickListener(DownlinkSmsValidViewController.this);
        btnGetVerifycode.setOnClickListener(DownlinkSmsValidViewController.this);
        imgCaptchaDel.setOnClickListener(DownlinkSmsValidViewController.this);
        imgChangeCaptcha.setOnClickListener(DownlinkSmsValidViewController.this);
        btnSubmit.setOnClickListener(DownlinkSmsValidViewController.this);
        imgClose.setOnClickListener(DownlinkSmsValidViewController.this);

        // 默认进来先请求一次验证码
        actionListener.actionVerifycode(phoneNumber, null);
    }

    /**
     * Called from outside when a captcha is required: it shows the row, focuses the answer field
     * and loads an image; until hideCaptcha runs, every get-code click needs a non-empty answer.
     */
    public void requireCaptcha() {
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }

    /**
     * 开始重置倒计时
     */
    public void startCountdown() {
        // Stops a running countdown first, so a repeat call restarts the label from 60 rather than
        // leaving it mid-count.
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    /**
     * 停止重置倒计时
     */
    public void stopCountdown() {
        // Does nothing when no countdown is running.
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * Static nested class that reaches the controller only through the instance CountdownHandler
     * passes to each callback, reading the private btnGetVerifycode directly.
     */
    private static class ResetVerifyCodeGettingHandler extends
            CountdownHandler<DownlinkSmsValidViewController> {

        public ResetVerifyCodeGettingHandler(DownlinkSmsValidViewController viewController) {
            super(viewController);
        }

        @Override
        protected void onStart(DownlinkSmsValidViewController viewController) {
            // Shows the full count of 60 and disables the button, so another code cannot be
            // requested during the countdown.
            viewController.btnGetVerifycode.setText(viewController.getContext().getString(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_getting"), 60));
            viewController.btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onProcess(DownlinkSmsValidViewController viewController, int counter) {
            // Ends the countdown once counter reaches 60, or early if the activity is finishing,
            // so no further label updates go to a closing screen.
            if (counter >= 60 || viewController.getActivity().isFinishing()) {
                stop();
                return;
            }

            // The label shows 60 - counter; for example, counter 15 formats 45 into the string.
            viewController.btnGetVerifycode.setText(viewController.getContext().getString(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_getting"), 60 - counter));
        }

        @Override
        protected void onStop(DownlinkSmsValidViewController viewController) {
            // Restores the re-get text and re-enables the button for another request.
            viewController.btnGetVerifycode.setText(ResourceHelper.getStringId(viewController.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            viewController.btnGetVerifycode.setEnabled(true);
        }

    }

    /**
     * Implemented by the caller; actionVerifycode receives null as the captcha on the automatic
     * first request and the field's text on clicks.
     */
    public interface ActionListener {

        /**
         * 验证手机号和验证码
         * 
         * @param phoneNumber
         * @param verifyCode
         */
        public void actionValid(String phoneNumber, String verifyCode);

        /**
         * 请求验证码
         * 
         * @param phoneNumber
         * @param captcha
         */
        public void actionVerifycode(String phoneNumber, String captcha);

        /**
         * 关闭界面
         */
        public void actionClose();
    }

}
