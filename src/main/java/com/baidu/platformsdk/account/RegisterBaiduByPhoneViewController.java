/*
 * Runs a sign-in screen where the user proves a phone number with an SMS dynamic password and is
 * then logged in to the platform. Tapping the get-code button asks SapiAccountManager to send a
 * code, starts a 60-step countdown that locks the button, and shows a captcha row if the service
 * asks for one. Tapping the register button sends the phone and code to dynamicPwdLogin, then
 * passes the resulting bduss session to PassportFacade, and on result 0 stores a success result on
 * the ViewControllerManager. onCreateView must run before anything else, because it binds every
 * view, creates the countdown handler and the action listener.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportFacade;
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
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;

/**
 * One OnClickListener instance serves every tappable view on the screen, and onClick tells them
 * apart by reference identity.
 */
public class RegisterBaiduByPhoneViewController extends ViewController implements View.OnClickListener,
        View.OnTouchListener {
    private View rootView;
    /**
     * Assigned in onCreateView; only actionVerifycode does any work, while actionValid and
     * actionClose are empty.
     */
    private ActionListener actionListener;
    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnGetVerifycode;
    private Button btnReg;
    /**
     * Taken from getActivity() in onCreateView and used for all toasts and resource lookups, so it
     * is null until the view is created.
     */
    private Context mContext;

    /**
     * Captcha row; it stays hidden until the service demands a captcha and is hidden again after a
     * code is sent.
     */
    private LinearLayout linCaptcha;
    private EditText edtCaptcha;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;
    private ImageView imgChangeCaptcha;
    private ImageView imgCaptchaDel;
    /**
     * Created in onCreateView after initContent, so startCountdown and stopCountdown must not be
     * called before the view exists.
     */
    private ResetVerifyCodeGettingHandler handler;

    public RegisterBaiduByPhoneViewController(ViewControllerManager manager) {
        super(manager);
    }

    /**
     * Wires the text watchers, focus listeners and click listeners, so it needs every view field
     * already bound by findViewById.
     */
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
                // The clear icon shows only while the field has focus and holds text; typing the
                // first digit makes it visible, and deleting the last one hides it.
                if (edtPhone.isFocused() && s.length() > 0) {
                    // The analytics tag fires only when the icon goes from hidden to shown, not on
                    // every keystroke.
                    if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }

                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's layout space, so the phone row does not shift as
                    // the icon toggles.
                    imgPhoneDel.setVisibility(View.INVISIBLE);

                }
                checkInput();
            }
        });
        // The text watcher fires only on edits, so focus changes re-check the icon; leaving a
        // filled field hides it.
        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    // GONE, unlike the phone icon, removes the icon's space from the layout.
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtVerifycode.getText().length() > 0)
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                else
                    imgVerifycodeDel.setVisibility(View.GONE);
            }
        });
        imgPhoneDel.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        btnReg.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        imgCaptchaDel.setOnClickListener(this);
        imgChangeCaptcha.setOnClickListener(this);
        // Sets the register button state once before any typing happens.
        checkInput();
    }

    /**
     * Leaves the register button enabled whatever the fields hold; empty-field checks happen in
     * doValid when the button is tapped.
     */
    private void checkInput() {
        btnReg.setEnabled(true);
    }

    /**
     * Clearing the text means the next code request sends an empty captcha rather than the answer
     * to an old image.
     */
    public void hideCaptcha() {
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }

    /**
     * Shows the row, moves focus to the captcha field and fetches a fresh image.
     */
    public void requireCaptcha() {
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }

    /**
     * Stops any running countdown before starting, so a repeated request begins again from the
     * start.
     */
    public void startCountdown() {
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    public void stopCountdown() {
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * Fetches an image only when the account service already holds a captcha key; with no key,
     * nothing changes on screen.
     */
    private void loadCaptchaImage() {
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
                @Override
                public void onStart() {
                    // Any typed answer belongs to the previous image, so it is cleared when a new
                    // fetch starts.
                    edtCaptcha.setText("");
                    setVerifyCodeLoading(true);
                }

                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    // BitmapFactory returns null for bytes it cannot decode, and
                    // setImageBitmap(null) then leaves the captcha view empty.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
                    imgCaptcha.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(GetCaptchaResult result) {
                    // Failure is only logged; onFinish still hides the spinner and shows the image
                    // view again.
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }

                @Override
                public void onFinish() {
                    setVerifyCodeLoading(false);
                }
            });
        }
    }

    /**
     * Swaps the captcha image for the spinner and drives its animation; the spinner's background
     * must be an AnimationDrawable or the casts throw ClassCastException.
     */
    private void setVerifyCodeLoading(boolean loading) {
        if (loading) {
            imgCaptcha.setVisibility(View.INVISIBLE);
            imgCaptchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).start();
        } else {
            imgCaptcha.setVisibility(View.VISIBLE);
            imgCaptchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Branches are tested in order and the first one that matches the tapped view runs.
        if (v == imgPhoneDel) {
            edtPhone.setText("");
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            // Sends the captcha field's text even when the row is hidden, which is then the empty
            // string left by hideCaptcha.
            actionListener.actionVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText()
                    .toString());
        } else if (v == btnReg) {
            // Validation and the login request both happen in doValid.
            doValid(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText().toString());
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            if (linCaptcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtCaptcha.getEditableText())) {
                ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (v == imgCaptchaDel) {
            edtCaptcha.setText("");
        } else if (v == imgChangeCaptcha) {
            loadCaptchaImage();
        }
    }

    /**
     * Callbacks from the view to whoever handles requests; the implementation built in
     * onCreateView forwards only code requests.
     */
    public interface ActionListener {

        public void actionValid(String phone, String verifycode);

        public void actionClose();

        public void actionVerifycode(String phone, String captchaCode);
    }

    @Override
    protected View onCreateView(Activity activity) {
        // Uses the controller's activity rather than the activity parameter for inflation and
        // resources.
        mContext = getActivity();
        // The layout is found by name through ResourceHelper and inflated with no parent.
        rootView = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_phonereg_bd_new"), null);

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

        // Must follow all findViewById calls, since the listeners it adds use those fields.
        initContent();

        // The handler holds this controller as its host, which its hooks use for context, strings
        // and the finishing check.
        handler = new ResetVerifyCodeGettingHandler(this);

        actionListener = new ActionListener() {

            @Override
            public void actionVerifycode(String phone, String capthCode) {
                // Forwards straight to getValidVerifycode, which checks the phone and sends the
                // request.
                getValidVerifycode(phone, capthCode);
            }

            @Override
            public void actionValid(String phone, String verifycode) {
            }

            @Override
            public void actionClose() {
            }
        };

        return rootView;
    }

    /**
     * Returns false, so any view this is attached to keeps its normal touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Counts down the 60 second wait before the verify code can be requested again.
     */
    private class ResetVerifyCodeGettingHandler extends CountdownHandler<ViewController> {

        /**
         * The reference becomes the host argument passed to onStart, onProcess and onStop.
         */
        public ResetVerifyCodeGettingHandler(ViewController reference) {
            super(reference);
        }

        /**
         * Shows the full count of 60 and disables the button so no second request can be sent
         * while it runs.
         */
        @Override
        protected void onStart(ViewController host) {
            btnGetVerifycode.setText(host.getContext().getString(
                    ResourceHelper.getStringId(host.getContext(), "bdp_account_phonereg_verifycode_getting"),
                    60));
            btnGetVerifycode.setEnabled(false);
        }

        /**
         * The label shows 60 minus elapsed, so with elapsed 15 it reads 45; at 60, or once the
         * activity is finishing, the countdown stops instead of updating.
         */
        @Override
        protected void onProcess(ViewController host, int elapsed) {
            if (elapsed >= 60 || host.getActivity().isFinishing()) {
                stop();
                return;
            }
            btnGetVerifycode.setText(host.getContext().getString(
                    ResourceHelper.getStringId(host.getContext(), "bdp_account_phonereg_verifycode_getting"),
                    60 - elapsed));
        }

        /**
         * Puts back the re-get label and enables the button again so another code can be
         * requested.
         */
        @Override
        protected void onStop(ViewController host) {
            btnGetVerifycode.setText(ResourceHelper.getStringId(host.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            btnGetVerifycode.setEnabled(true);
        }
    }

    /**
     * 获取手机验证
     */
    private void getValidVerifycode(String phone, String capCode) {
        // An empty phone number shows a toast and returns before any request is sent or any
        // countdown starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
            return;
        }

        // The countdown starts from the request's onStart, so the button locks as soon as the
        // request begins.
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new GetDynamicPwdCallback() {

            @Override
            public void onStart() {
                startCountdown();
            }

            @Override
            public void onCaptchaRequired(GetDynamicPwdResult result) {
                // Shows the captcha and ends the countdown, so the user can request again once the
                // captcha is filled in.
                requireCaptcha();
                stopCountdown();
            }

            @Override
            public void onFailure(GetDynamicPwdResult result) {
                // Result code 6 also brings up the captcha; a null result skips the log and toast,
                // but the countdown is still stopped.
                if (result != null && result.getResultCode() == 6) {
                    requireCaptcha();
                }

                if (result != null) {
                    LogUtil.error("BaiduPlatformSDK", "pass send valid verifycode failed. result: " + result.getResultCode()
                            + ", " + result.getResultMsg());
                    ToastUtil.show(mContext, result.getResultMsg());
                }
                stopCountdown();
            }

            @Override
            public void onSuccess(GetDynamicPwdResult result) {
                // On success the captcha row is hidden and cleared, while the countdown keeps
                // running until it ends.
                ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_account_phonereg_sent_verifycode"));
                hideCaptcha();
            }

            @Override
            public void onFinish() {
            }

        }, phone, capCode);
    }

    /**
     * 登录验证
     */
    private void doValid(final String mobile, String verifyCode) {
        // Checks the phone first and then the code; the first empty field shows its toast and
        // stops the login.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_verifycode"));
            return;
        }
        // The callback brackets the request with a loading status shown in onStart and hidden in
        // onFinish.
        DynamicPwdLoginCallback callback = new DynamicPwdLoginCallback() {

            @Override
            public void onStart() {
                loadStatusShow(null);
            }

            @Override
            public void onSuccess(DynamicPwdLoginResult result) {
                // mobile is final so this inner class can pass it on to the platform login.
                doBaiduLogin(mobile);
            }

            @Override
            public void onFailure(DynamicPwdLoginResult result) {
                // Unlike the code-request callback, this reads result without a null check.
                LogUtil.error("BaiduPlatformSDK", "pass sms login failed. result: " + result.getResultCode() + ", "
                        + result.getResultMsg());
                ToastUtil.show(mContext, result.getResultMsg());

            }

            @Override
            public void onFinish() {
                loadStatusHide();
            }
        };

        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, mobile, verifyCode);
    }

    /**
     * Second stage after SMS login: reads the bduss session that SapiAccountManager now holds and
     * exchanges it, with the phone, for a platform login.
     */
    private void doBaiduLogin(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            loadStatusShow(ResourceHelper.getStringId(mContext, "bdp_dialog_loading_account_created_login"));
            String bduss = SapiAccountManager.getInstance().getSession("bduss");
            PassportFacade.loginWithAccessTokenBduss(mContext, phone, bduss, new ResultCallback<Object>() {

                @Override
                public void onCallback(int resultCode, final String resultDesc, Object t) {
                    // Hides the loading status before acting on the result, whichever branch runs.
                    loadStatusHide();

                    // 0 finishes with success, 95 shows resultDesc in a message dialog whose close
                    // does nothing, and any other code shows resultDesc as a toast.
                    if (resultCode == 0) {
                        finishWithSuccess();
                    } else if (resultCode == 95) {
                        AccountDialogUtil.showMessageDialog(getContext(), resultDesc, new DialogCallback() {

                            @Override
                            public void onDialogClosed() {
                            }
                        });

                    } else {
                        ToastUtil.show(mContext, resultDesc);
                    }
                }

            });
        } else {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
        }
    }

    /**
     * Records result code 0 with the login string on the ViewControllerManager for the activity's
     * finish.
     */
    private void finishWithSuccess() {
        Context activity = getViewControllerManager().getActivity();
        getViewControllerManager().setFinishActivityCallbackResult(0,
                activity.getString(ResourceHelper.getStringId(activity, "bdp_passport_login")), null);
    }
}
