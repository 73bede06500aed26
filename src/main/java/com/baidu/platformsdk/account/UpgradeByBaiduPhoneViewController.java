/*
 * Runs the screen that upgrades a guest account by phone number. initView inflates the layout and
 * looks up its widgets, then initContent wires the field watchers and click handling; a countdown
 * handler and an internal ActionListener are also built there. The "get code" button goes through
 * actionListener to getValidVerifycode. That method asks SapiAccountManager for an SMS dynamic
 * password, runs a 60-second countdown on the button and shows a captcha row when the service
 * demands one. The upgrade button opens SapiWebActivityNew with this object as its result
 * listener. A successful login there reaches onCallback, which calls doUpgrade; doUpgrade binds
 * the phone to the session's bduss and reports the outcome to upgradeCallback.
 */
package com.baidu.platformsdk.account;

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
import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;

/**
 * 游客升级 - 百度账号升级流程
 */
public class UpgradeByBaiduPhoneViewController implements View.OnClickListener, View.OnTouchListener, SapiLoginResultListener {

    /**
     * Separates button clicks from the work they trigger; in the instance built by initView only
     * actionVerifycode does anything.
     */
    public interface ActionListener {

        public void actionVerifycode(String phoneNumber, String captcha);

        public void actionValid(String phoneNumber, String captcha);

        public void actionClose();

    };

    /**
     * Host controller: it supplies the context, the activity and the loading indicator, and it is
     * the data object handed to the countdown handler.
     */
    private ViewController vc;
    private View rootView;
    private Context mContext;
    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnGetVerifycode;
    private Button btnReg;
    // 处理重设验证码框
    private ResetVerifyCodeGettingHandler handler;
    private LinearLayout linCaptcha;
    private EditText edtCaptcha;
    private ImageView imgCaptchaDel;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;
    private ImageView imgChangeCaptcha;

    private ActionListener actionListener;
    private boolean isBaiduChannel = false;
    /**
     * May be null; each use below checks for null before calling it.
     */
    private UpgradeResultListener upgradeCallback;

    /**
     * initView runs at once, so rootView and every widget field are set before getView or any
     * listener can run.
     */
    public UpgradeByBaiduPhoneViewController(ViewController vc, boolean isBaiduChannel, UpgradeResultListener callback) {
        this.vc = vc;
        this.isBaiduChannel = isBaiduChannel;
        this.upgradeCallback = callback;
        this.initView();
    }

    /**
     * Enables the upgrade button whatever the fields hold; it runs after each edit of the phone or
     * code field and once at the end of initContent.
     */
    private void checkInput() {
        btnReg.setEnabled(true);
    }

    /**
     * Shows the loading state, reads the current session's "bduss" value and asks AccountActions
     * to upgrade with it, so a login must already have set up that session. Result 0 logs success
     * and forwards the result. Result 95 goes to AccountForbiddenProcessor and does not notify
     * upgradeCallback. Any other code is forwarded as a failure.
     */
    private void doUpgrade(String phoneNumber) {
        vc.loadStatusShow(ResourceHelper.getStringId(mContext, "bdp_dialog_loading_account_created_login"));
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        AccountActions.upgradeByPhone(mContext, phoneNumber, bduss, new ResultCallback<Object>() {
            @Override
            public void onCallback(int resultCode, String resultMessage, Object entity) {
                // Hidden before branching so the loading indicator is cleared on every result
                // code.
                vc.loadStatusHide();
                if (resultCode == 0) {
                    ActionLogger.getInstance((Context) vc.getActivity()).log("guest_up_baiduphone_success");

                    if (upgradeCallback != null) {
                        upgradeCallback.onCallback(resultCode, resultMessage, entity);
                    }
                } else if (resultCode == 95) {
                    // The dialog's close callback is empty, so closing the forbidden dialog leaves
                    // the screen as it is.
                    AccountForbiddenProcessor.handle(vc.getActivity(), resultMessage, new DialogCallback() {
                        @Override
                        public void onDialogClosed() {
                        }
                    });
                } else {
                    if (upgradeCallback != null) {
                        upgradeCallback.onCallback(resultCode, resultMessage, entity);
                    }
                }
            }
        });
    }

    /**
     * Checks the phone first and then the code, so at most one toast shows, and no request is sent
     * while either field is empty. Otherwise it logs in with the SMS dynamic password. onStart and
     * onFinish bracket the request with the loading state, and a successful login goes straight
     * into doUpgrade with the same phone number.
     */
    private void doValid(final String phoneNumber, final String passwd) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(passwd)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_verifycode"));
        } else {
            DynamicPwdLoginCallback callback = new DynamicPwdLoginCallback() {
                @Override

                public void onFailure(DynamicPwdLoginResult sapiResult) {
                    LogUtil.log("BaiduPlatformSDK", "pass sms login failed. result: " + sapiResult.getResultCode() + ", " + sapiResult.getResultMsg());
                    ToastUtil.show(mContext, sapiResult.getResultMsg());
                }


                @Override
                public void onFinish() {
                    vc.loadStatusHide();
                }


                @Override
                public void onStart() {
                    vc.loadStatusShow(null);
                }


                @Override
                public void onSuccess(DynamicPwdLoginResult sapiResult) {
                    doUpgrade(phoneNumber);
                }

            };

            // Argument order is callback, phone number, then the SMS code.
            SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phoneNumber, passwd);
        }
    }

    /**
     * Sets the activity's finish result to code 0, the passport-login string as message and a null
     * entity.
     */
    private void finishWithSuccess() {
        Context activity = vc.getViewControllerManager().getActivity();
        vc.getViewControllerManager().setFinishActivityCallbackResult(0,
                activity.getString(ResourceHelper.getStringId(activity, "bdp_passport_login")), null);
    }

    /**
     * With an empty phone it only shows a toast. Otherwise it requests an SMS code, sending the
     * captcha text, which is empty while the captcha row is hidden. onStart starts the countdown
     * and disables the button. On success a toast confirms the send and the captcha row is hidden.
     * Failure and captcha demands stop the countdown so the user can request again.
     */
    private void getValidVerifycode(String phoneNumber, String captcha) {
     
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_error_empty_phone_no"));
        } else {
            SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new GetDynamicPwdCallback() {
                @Override
                public void onSuccess(final GetDynamicPwdResult result) {
                    ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_account_phonereg_sent_verifycode"));
                    hideCaptcha();
                }

                @Override
                public void onFailure(GetDynamicPwdResult result) {
                    // Result code 6 on failure is handled like onCaptchaRequired and shows the
                    // captcha row.
                    if (result != null && result.getResultCode() == 6) {
                        requireCaptcha();
                    }
                    if (result != null) {
                        LogUtil.log("BaiduPlatformSDK", "pass send valid verifycode failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
                        ToastUtil.show(mContext, result.getResultMsg());
                    }
                    // Sits outside the null checks so the button is restored even when no result
                    // object arrives.
                    stopCountdown();
                }

                @Override
                public void onFinish() {}

                @Override
                public void onCaptchaRequired(GetDynamicPwdResult result) {
                    requireCaptcha();
                    stopCountdown();
                }

                @Override
                public void onStart() {
                    startCountdown();
                }
            }, phoneNumber, captcha);
        }

    }

    /**
     * Each field's delete icon is shown only while that field is focused and not empty. The phone
     * icon hides with INVISIBLE, which keeps its layout space; the code icon hides with GONE.
     */
    private void initContent() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set while the field is unfocused, such as clearing through the delete icon,
                // hides the icon.
                if (edtPhone.isFocused() && editable.length() > 0) {
                    // The tag is recorded only when the icon goes from INVISIBLE to VISIBLE, so
                    // once per appearance and not on every keystroke.
                    if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
        // Repeats the watcher's rule on focus change, so leaving a non-empty field hides its icon
        // and coming back shows it.
        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && edtPhone.getText().length() > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
            }
        });

        edtVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtVerifycode.isFocused() && editable.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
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

        // Sets the button's starting state before the user types anything.
        checkInput();
    }

    /**
     * Requests an image only when the account service holds a captcha key. onStart clears the old
     * captcha entry and shows the spinner, and onFinish shows the image view again whether the
     * request succeeded or failed.
     */
    private void loadCaptchaImage() {
        String captchaKey = SapiAccountManager.getInstance().getAccountService().getCaptchaKey();
        if (!TextUtils.isEmpty(captchaKey)) {

            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    // BitmapFactory returns null for bytes it cannot decode, and
                    // setImageBitmap(null) then leaves the view empty.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
                    imgCaptcha.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }

                @Override
                public void onFinish() {
                    setVerifyCodeLoading(false);
                }

                @Override
                public void onStart() {
                    edtCaptcha.setText("");
                    setVerifyCodeLoading(true);
                }
            });
        }
    }

    /**
     * Swaps the captcha image and the loading spinner. The spinner's background must be an
     * AnimationDrawable, or the cast throws ClassCastException.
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
     * Rebuilds the view only if rootView is null; the constructor already built it, so this
     * normally returns the same view.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }

        return rootView;
    }

    /**
     * Clearing the text keeps an old captcha from being sent with the next code request, which
     * reads edtCaptcha.
     */
    public void hideCaptcha() {
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }

    /**
     * Widgets are looked up before initContent attaches listeners to them. The handler and
     * actionListener are set afterwards, which works because the listeners only use them once the
     * user clicks.
     */
    protected void initView() {
        mContext = vc.getContext();
        rootView = LayoutInflater.from(mContext).inflate(ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_visitor_bind_bd_phone"), null);
        edtPhone = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtPhone"));
        imgPhoneDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgPhoneDel"));
        edtVerifycode = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtVerifycode"));
        imgVerifycodeDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgVerifycodeDel"));
        btnGetVerifycode = (Button) rootView.findViewById(ResourceHelper.getId(mContext, "btnGetVerifycode"));

        btnReg = (Button) rootView.findViewById(ResourceHelper.getId(mContext, "btnReg"));
        // The shared layout's button is relabelled with the upgrade string.
        btnReg.setText(ResourceHelper.getStringId(mContext, "bdp_account_upgrade"));

        linCaptcha = (LinearLayout) rootView.findViewById(ResourceHelper.getId(mContext, "linCaptcha"));
        edtCaptcha = (EditText) rootView.findViewById(ResourceHelper.getId(mContext, "edtCaptcha"));
        imgCaptchaDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaDel"));
        imgCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptcha"));
        imgCaptchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext, "imgChangeCaptcha"));

        initContent();

        handler = new ResetVerifyCodeGettingHandler(vc);
        // Only the verification-code request is routed here; the other two actions are empty.
        actionListener = new ActionListener() {

            @Override
            public void actionVerifycode(String phoneNumber, String captcha) {
                getValidVerifycode(phoneNumber, captcha);
            }

            @Override
            public void actionValid(String phoneNumber, String captcha) {
            }

            @Override
            public void actionClose() {
            }
        };
    }

    /**
     * Receives the web login result. Code 0 calls doUpgrade with an empty phone number, and
     * doUpgrade reads the new session's bduss. Any other code shows resultMessage, or the generic
     * login-failure string when the message is null.
     */
    @Override
    public void onCallback(int resultCode, String resultMessage, Object entity) {
        if (resultCode == 0) {
            doUpgrade("");
        } else {
            LogUtil.log("BaiduPlatformSDK", "pass login fail");
            String errorMsg = resultMessage;
            if (errorMsg == null) {
                errorMsg = vc.getActivity().getString(ResourceHelper.getStringId(vc.getActivity(), "bdp_error_fail_login"));
            }
            ToastUtil.show(vc.getContext(), errorMsg);
        }
    }

    /**
     * Dispatches by comparing the clicked view with the widget fields, so the first branch that
     * matches handles the click.
     */
    @Override
    public void onClick(View view) {
        if (view == imgPhoneDel) {
            edtPhone.setText("");
        } else if (view == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (view == btnGetVerifycode) {
            // Sends the current phone text and the captcha text; the captcha is empty unless
            // requireCaptcha showed the row.
            actionListener.actionVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText().toString());
        } else if (view == btnReg) {
            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_up_baiduphone_click");
            // Passes this object as the listener, so the login result comes back through
            // onCallback.
            SapiWebActivityNew.show(vc.getActivity(), 6, this);
        } else if (view == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (view == btnGetVerifycode) {
            if (linCaptcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtCaptcha.getEditableText())) {
                ToastUtil.show(mContext, ResourceHelper.getStringId(mContext, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (view == imgCaptchaDel) {
            edtCaptcha.setText("");
        } else if (view == imgChangeCaptcha) {
            loadCaptchaImage();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view's normal handling still
        // runs.
        return false;
    }

    /**
     * Shows the captcha row, moves focus to its input and fetches a new image, which clears the
     * old entry.
     */
    public void requireCaptcha() {
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }

    /**
     * 开始倒数
     */
    public void startCountdown() {
        // A running countdown is stopped first so the new one starts again from 60 and does not
        // overlap the old one.
        if (handler.isRunning()) {
            handler.stop();
        }

        handler.start();
    }

    /**
     * 停止倒数
     */
    public void stopCountdown() {
        // Calls stop only when a countdown is running.
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * Drives the "get code" button from CountdownHandler callbacks, with the host controller
     * passed as data; it uses the enclosing object's btnGetVerifycode.
     */
    private class ResetVerifyCodeGettingHandler extends CountdownHandler<ViewController> {

        public ResetVerifyCodeGettingHandler(ViewController data) {
            super(data);
        }


        @Override
        protected void onProcess(ViewController data, int second) {
            // 超过60相当于关闭
            if (second < 60 && !data.getActivity().isFinishing()) {
                // The label shows 60 - second, so at second 15 the button reads 45. At 60 or
                // later, or once the activity is finishing, the countdown stops instead.
                btnGetVerifycode.setText(data.getContext().getString(ResourceHelper.getStringId(data.getContext(), "bdp_account_phonereg_verifycode_getting"), 60 - second));
            } else {
                stop();
            }
        }

        @Override
        protected void onStart(ViewController data) {
            // Shows the full 60 and disables the button so a second code cannot be requested while
            // the countdown runs.
            btnGetVerifycode.setText(data.getContext().getString(ResourceHelper.getStringId(data.getContext(), "bdp_account_phonereg_verifycode_getting"), 60));
            btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onStop(ViewController data) {
            // Restores the "get again" label and re-enables the button.
            btnGetVerifycode.setText(ResourceHelper.getStringId(data.getContext(), "bdp_account_phonereg_verifycode_reget"));
            btnGetVerifycode.setEnabled(true);
        }

    }

}
