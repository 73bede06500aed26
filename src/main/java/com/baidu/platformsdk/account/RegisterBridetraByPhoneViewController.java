/*
 * Runs a phone-number registration screen: onCreateView inflates the layout, binds every view by
 * resource name, wires the listeners and builds the countdown handler and action listener, so it
 * must run before any other method here touches a view. Tapping the get-code button goes through
 * actionListener to getValidVerifycode, which asks AccountActions for a code and, on result 0,
 * starts a 60-step countdown that locks the button. Tapping register runs doReg, which checks that
 * both fields are filled, calls registerByPhone and, on result 0, sets the finish-activity result.
 * A captcha row can be shown with requireCaptcha, which fetches an image through the account
 * service, and hidden again with hideCaptcha.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.baidu.platformsdk.ResultCallback;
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

public class RegisterBridetraByPhoneViewController extends ViewController implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Root of the inflated layout, returned from onCreateView; every other view field is found
     * inside it.
     */
    private View rootView;

    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnGetVerifycode;
    private Button btnReg;

    private LinearLayout linCaptcha;
    private EditText edtCaptcha;
    private ImageView imgCaptchaDel;
    private ImageView imgChangeCaptcha;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;

    /**
     * Built in onCreateView; get-code clicks reach getValidVerifycode only through this object.
     */
    private ActionListener actionListener;
    /**
     * Set from getActivity() in onCreateView and stays null until then, so toasts and resource
     * lookups depend on that call having run.
     */
    private Context mContext;

    /**
     * Drives the get-code button countdown; it is created in onCreateView after the views are
     * bound, because its hooks write to btnGetVerifycode.
     */
    private ResetVerifyCodeGettingHandler handler;

    public RegisterBridetraByPhoneViewController(ViewControllerManager viewControllerManager) {
        super(viewControllerManager);
    }

    @Override
    protected View onCreateView(Activity activity) {
        mContext = getActivity();
        // The layout id is looked up by name at runtime, and passing a null parent leaves the view
        // unattached here.
        rootView = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_phonereg_dk_new"), null);

        // Each id is resolved by name; all of these fields must be bound before initContent, which
        // dereferences them to attach listeners.
        edtPhone = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtPhone"));
        imgPhoneDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgPhoneDel"));
        edtVerifycode = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtVerifycode"));
        imgVerifycodeDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgVerifycodeDel"));
        btnGetVerifycode = (Button) rootView.findViewById(ResourceHelper.getId(mContext, "btnGetVerifycode"));
        btnReg = (Button) rootView.findViewById(ResourceHelper.getId(mContext, "btnReg"));

        linCaptcha = (LinearLayout) rootView.findViewById(ResourceHelper.getId(mContext, "linCaptcha"));
        edtCaptcha = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtCaptcha"));
        imgCaptchaDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaDel"));
        imgCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptcha"));
        imgCaptchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgChangeCaptcha"));

        // Must come after the findViewById calls above, since it registers listeners on those
        // fields and calls checkInput on btnReg.
        initContent();

        // The controller itself is handed to CountdownHandler as the reference that its hooks
        // receive as ref.
        handler = new ResetVerifyCodeGettingHandler(this);

        // The get-code callback forwards the phone text and the captcha text to
        // getValidVerifycode.
        actionListener = new ActionListener() {

            @Override
            public void actionVerifycode(String phoneNo, String inputCaptcha) {
                getValidVerifycode(phoneNo, inputCaptcha);
            }

            @Override
            public void actionValid(String phoneNo, String captcha) {

            }

            @Override
            public void actionClose() {

            }
        };

        return rootView;
    }

    /**
     * Callbacks for the screen's user actions: requesting a verification code, validating, and
     * closing.
     */
    public interface ActionListener {
        public abstract void actionVerifycode(String phoneNo, String inputCaptcha);

        public abstract void actionValid(String username, String password);

        public abstract void actionClose();
    }

    // ===================================================
    // region About UI
    // ===================================================

    @Override
    public void onClick(View v) {
        // Dispatch compares the clicked view by identity against the bound fields, and only the
        // first matching branch runs.
        if (v == imgPhoneDel) {
            edtPhone.setText("");
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            // 获取验证码
            actionListener.actionVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText()
                    .toString());
        } else if (v == btnReg) {
            // Reads the current phone and verification-code text at click time; doReg does all
            // checks on these values.
            doReg(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText().toString());
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            if (linCaptcha.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(edtCaptcha.getEditableText())) {
                ToastUtil.show(mContext, ResourceHelper.getString(mContext,
                        "bdp_account_phonereg_valid_empty_captcha"));
                return;
            }
        } else if (v == imgCaptchaDel) {
            // Clears only the captcha input; the captcha image is left as it is.
            edtCaptcha.setText("");
        } else if (v == imgChangeCaptcha) {
            // Requests a new captcha image; loadCaptchaImage's onStart also clears the typed
            // captcha.
            loadCaptchaImage();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal click handling still runs.
        return false;
    }

    private void initContent() {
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
                // keeps its layout space so the row does not shift.
                if (edtPhone.isFocused() && s.length() > 0) {
                    // The tag is recorded only on the change from hidden to shown, so typing "1"
                    // then "3" logs once, and again only after the icon has been hidden.
                    if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                        // 输入手机号时，清除按钮出现时打点
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit so the register button state follows the input.
                checkInput();
            }
        });

        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Applies the same rule as the text watcher on focus changes, so leaving a
                // non-empty field hides the icon.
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
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    // Unlike the phone icon, this one uses GONE, so the field takes over its space
                    // while it is hidden.
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });

        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
            }
        });

        // The controller is the shared click handler; onClick tells the sources apart by identity.
        imgPhoneDel.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        btnReg.setOnClickListener(this);

        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        imgCaptchaDel.setOnClickListener(this);
        imgChangeCaptcha.setOnClickListener(this);

        // Sets the starting register-button state before any text is typed.
        checkInput();
    }

    private void checkInput() {
        // Enables the button whatever the input is; empty fields are caught later in doReg.
        btnReg.setEnabled(true);
    }

    /**
     * 处理登录逻辑
     */
    private void doReg(String phoneNo, String verifyCode) {

        // TextUtils.isEmpty is true for null or zero length; each check shows a toast and returns
        // before any network call.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(mContext,
                    ResourceHelper.getString(mContext, "bdp_error_empty_phone_no"));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_verifycode"));
            return;
        }

        // The loading status is shown before the asynchronous call and hidden at the top of the
        // callback, whatever the outcome.
        loadStatusShow(ResourceHelper.getString(getContext(), "bdp_dialog_loading_login"));

        AccountActions.registerByPhone(getContext(), phoneNo, verifyCode, new ResultCallback<Object>() {

            @Override
            public void onCallback(final int resultCode, String resultDesc, Object result) {

                loadStatusHide();

                // Only result code 0 counts as success; any other code shows resultDesc as a toast
                // and leaves the screen open.
                if (resultCode == 0) {
                    setFinishActivityCallbackResult(
                            0,
                            getContext().getString(
                                    ResourceHelper.getString(getContext(), "bdp_passport_login")),
                            null);
                } else {
                    ToastUtil.show(getContext(), resultDesc);
                }
            }
        });
    }

    private void finishWithSuccess() {
        // Sets the same finish result as doReg's success branch, but through the view controller
        // manager and its activity.
        Context activity = getViewControllerManager().getActivity();
        getViewControllerManager().setFinishActivityCallbackResult(0,
                activity.getString(ResourceHelper.getString(activity, "bdp_passport_login")), null);
    }

    /**
     * 获取验证码
     */
    private void getValidVerifycode(String phoneNo, String inputCaptcha) {

        // Only the phone number is checked here; a request goes out even when the captcha field is
        // empty.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_phone_no"));
            return;
        }

        loadStatusShow(ResourceHelper.getString(getContext(), "bdp_amazing_loading"));

        AccountActions.requestVerifyCode(getActivity(), phoneNo, "1", new ResultCallback<Void>() {

            @Override
            public void onCallback(final int resultCode, String resultDesc, Void result) {
                loadStatusHide();

                // The countdown starts only after a successful request, so after a failure the
                // button stays enabled for an immediate retry.
                if (resultCode == 0) {
                    startCountdown();
                } else {
                    ToastUtil.show(getContext(), resultDesc);
                }
            }
        });
    }

    /**
     * Non-static inner class, so its hooks write straight to the outer btnGetVerifycode field.
     */
    private class ResetVerifyCodeGettingHandler extends CountdownHandler<ViewController> {

        public ResetVerifyCodeGettingHandler(ViewController reference) {
            super(reference);
        }

        @Override
        protected void onStart(ViewController ref) {
            // The format resource is filled with 60, the full length of the countdown.
            btnGetVerifycode.setText(ref.getContext().getString(
                    ResourceHelper.getString(ref.getContext(),
                            "bdp_account_phonereg_verifycode_getting"), 60));
            btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onProcess(ViewController ref, int count) {

            // The label shows 60 - count, so count 15 shows 45; once count reaches 60, or the
            // activity is finishing, the countdown is stopped.
            if (count < 60 && !ref.getActivity().isFinishing()) {
                btnGetVerifycode.setText(ref.getContext().getString(
                        ResourceHelper.getString(ref.getContext(),
                                "bdp_account_phonereg_verifycode_getting"), 60 - count));
            } else {
                stop();
            }
        }

        @Override
        protected void onStop(ViewController ref) {
            // Puts back the retry label and re-enables the button so a new code can be requested.
            btnGetVerifycode.setText(ResourceHelper.getString(ref.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            btnGetVerifycode.setEnabled(true);
        }
    }

    public void startCountdown() {
        // A countdown that is already running is stopped first, so each successful request
        // restarts from 60.
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    public void stopCountdown() {
        // Does nothing when no countdown is running.
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * sapi加载验证码的操作
     */
    private void loadCaptchaImage() {
        // An image is fetched only when the account service holds a non-empty captcha key;
        // otherwise the call does nothing and the current image stays.
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService()
                    .getCaptcha(new SapiCallback<GetCaptchaResult>() {
                        @Override
                        public void onSuccess(final GetCaptchaResult result) {
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                            // BitmapFactory.decodeByteArray returns null for undecodable bytes, in
                            // which case setImageBitmap clears the image.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0,
                                    result.captchaImage.length);
                            imgCaptcha.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFailure(GetCaptchaResult result) {
                            // A failure is only logged; the spinner is still removed in onFinish.
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                        }

                        @Override
                        public void onStart() {
                            // The old answer is cleared before the new image arrives, and onFinish
                            // reverses the loading state on both success and failure.
                            edtCaptcha.setText("");
                            setVerifyCodeLoading(true);
                        }

                        @Override
                        public void onFinish() {
                            setVerifyCodeLoading(false);
                        }
                    });
        }
    }

    /**
     * 根据参数显示或者隐藏loading状态的验证码
     *
     * @param show true则显示loading，隐藏图像显示
     */
    private void setVerifyCodeLoading(boolean show) {
        // The loading view's background must be an AnimationDrawable, or the casts below throw
        // ClassCastException.
        if (show) {
            imgCaptcha.setVisibility(View.INVISIBLE);
            imgCaptchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).start();
        } else {
            imgCaptcha.setVisibility(View.VISIBLE);
            imgCaptchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).stop();
        }
    }

    public void requireCaptcha() {
        // Shows the captcha row and moves focus to its input before the first image loads.
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();

        loadCaptchaImage();
    }

    public void hideCaptcha() {
        // GONE removes the row from layout, and clearing the text stops an old captcha from going
        // out with the next get-code click.
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }
}
