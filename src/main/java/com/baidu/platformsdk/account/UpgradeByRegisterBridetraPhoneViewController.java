/*
 * Builds and drives a phone-number form that upgrades a guest account: the user enters a phone
 * number, requests an SMS verification code, may solve an image captcha, and submits. The
 * constructor inflates the layout and wires listeners, and all clicks go through onClick. That
 * method clears a field, forwards the phone and captcha text through an ActionListener to
 * getValidVerifycode, or calls doUpgrade. A sent code starts a countdown handler that disables the
 * request button while it ticks, and requireCaptcha and hideCaptcha let the host toggle the
 * captcha row.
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
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

/**
 * 手机号升级视图模块
 */
public class UpgradeByRegisterBridetraPhoneViewController implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * Host controller; it supplies the Context, the Activity, the loading overlay and the
     * countdown handler's target.
     */
    private ViewController viewController;
    private Context mContext;
    /**
     * Receives code, msg and data for success and for every failure except code 95; it may be
     * null, and then results are dropped.
     */
    private UpgradeResultListener upgradeCallback;
    private View rootView;
    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnGetVerifycode;
    private LinearLayout linCaptcha;
    private EditText edtCaptcha;
    private ImageView imgCaptchaDel;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;
    private ImageView imgChangeCaptcha;
    private Button btnReg;
    /**
     * Counts down the resend delay on btnGetVerifycode; it is created once in initView and
     * restarted by startCountdown.
     */
    private ResetVerifyCodeGettingHandler handler;
    /**
     * Sits between the get-code button and getValidVerifycode; of its three methods, only
     * actionVerifycode does any work here.
     */
    private ActionListener actionListener;
    private boolean isBaiduChannel;

    /**
     * Calls initView at once, so the view tree, listeners and countdown handler exist before
     * getView is first called; vc must already be able to return a Context.
     */
    public UpgradeByRegisterBridetraPhoneViewController(ViewController vc, boolean isBdChannel, UpgradeResultListener callback) {
        viewController = vc;
        this.isBaiduChannel = isBdChannel;
        upgradeCallback = callback;
        initView();
    }

    /**
     * Every findViewById result is cast directly. The layout must contain each id with the
     * matching widget type, or a ClassCastException is thrown here or a NullPointerException is
     * thrown once initContent touches the missing view.
     */
    protected void initView() {
        mContext = viewController.getContext();

        // Inflated with a null parent, so the root's own layout attributes take effect only when a
        // host attaches the view returned by getView.
        rootView = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_visitor_bind_dk_phone"),
                null);

        edtPhone = (EditText) rootView.findViewById(ResourceHelper.getId(mContext,
                "edtPhone"));
        imgPhoneDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgPhoneDel"));
        edtVerifycode = (EditText) rootView.findViewById(ResourceHelper.getId(mContext,
                "edtVerifycode"));
        imgVerifycodeDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgVerifycodeDel"));
        btnGetVerifycode = (Button) rootView.findViewById(ResourceHelper.getId(mContext,
                "btnGetVerifycode"));
        btnReg = (Button) rootView.findViewById(ResourceHelper.getId(mContext,
                "btnReg"));
        linCaptcha = (LinearLayout) rootView.findViewById(ResourceHelper.getId(mContext,
                "linCaptcha"));
        edtCaptcha = (EditText) rootView.findViewById(ResourceHelper.getId(mContext,
                "edtCaptcha"));
        imgCaptchaDel = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgCaptchaDel"));
        imgCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgCaptcha"));
        imgCaptchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView) rootView.findViewById(ResourceHelper.getId(mContext,
                "imgChangeCaptcha"));

        // Runs after all lookups because its listeners and click wiring reference every widget
        // field.
        initContent();
        // Bound to the controller rather than the Activity; the tick callbacks reach the Activity
        // through it to check isFinishing.
        handler = new ResetVerifyCodeGettingHandler(viewController);

        actionListener = new ActionListener() {
            /**
             * @see ActionListener#actionVerifycode(String, String)
             */
            @Override
            public void actionVerifycode(String yCode, String captcha) {
                getValidVerifycode(yCode, captcha);
            }

            /**
             * @see ActionListener#actionClose()
             */
            @Override
            public void actionClose() {
            }

            /**
             * @see ActionListener#actionValid(String, String)
             */
            @Override
            public void actionValid(String yCode, String captcha) {
            }
        };
    }

    /**
     * Pairs each text field with its delete icon, which shows only while the field is focused and
     * non-empty. A text watcher and a focus listener both keep this true, because typing alone
     * would not hide the icon when focus moves away.
     */
    private void initContent() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one character into a focused empty field switches the icon from
                // INVISIBLE to VISIBLE and records the tag once; further characters find it
                // already VISIBLE and record nothing.
                if (edtPhone.isFocused() && s.length() > 0) {
                    if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    // Clearing through onClick also lands here with length 0, so emptying the
                    // field hides the icon and re-runs checkInput.
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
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
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone icon, this one is hidden with GONE, so its space collapses.
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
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
        // Every click source is routed to this class's onClick, which tells them apart by
        // reference.
        imgPhoneDel.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        btnReg.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        imgCaptchaDel.setOnClickListener(this);
        imgChangeCaptcha.setOnClickListener(this);

        // Sets the register button's starting state before any text is entered.
        checkInput();
    }

    /**
     * 显示图形验证码
     */
    public void requireCaptcha() {
        // Shows the row and moves focus to the captcha field before fetching the image, so the
        // user can type as soon as it appears.
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }

    /**
     * Swaps the captcha image for an animated spinner. The spinner's background must be an
     * AnimationDrawable, or the cast throws.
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

    /**
     * 从passport获取验证码
     */
    private void loadCaptchaImage() {
        // If the account service holds no captcha key (null or empty), no request is made and the
        // row keeps whatever image it had.
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService()
                .getCaptchaKey())) {

            SapiAccountManager.getInstance().getAccountService().getCaptcha(
                    new SapiCallback<GetCaptchaResult>() {
                        @Override
                        public void onFailure(GetCaptchaResult result) {
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                        }

                        @Override
                        public void onFinish() {
                            // The spinner is hidden here rather than in onSuccess or onFailure, so
                            // neither outcome branch has to do it.
                            setVerifyCodeLoading(false);
                        }

                        @Override
                        public void onStart() {
                            // The old answer is cleared because it belongs to the image being
                            // replaced.
                            edtCaptcha.setText("");
                            setVerifyCodeLoading(true);
                        }

                        @Override
                        public void onSuccess(GetCaptchaResult result) {
                            LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");

                            // BitmapFactory returns null for bytes it cannot decode, and setting a
                            // null bitmap leaves the image view empty.
                            Bitmap bitmap = BitmapFactory
                                    .decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
                            imgCaptcha.setImageBitmap(bitmap);
                        }
                    });

        }
    }

    /**
     * Enables the register button no matter what the fields hold; empty phone or code values are
     * rejected later inside doUpgrade.
     */
    private void checkInput() {
        btnReg.setEnabled(true);
    }

    /**
     * Dispatches by comparing the clicked view with the stored widget references, in order.
     * Requesting a code goes through actionListener rather than calling getValidVerifycode
     * directly.
     */
    @Override
    public void onClick(View v) {
        if (v == imgPhoneDel) {
            edtPhone.setText("");
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            actionListener.actionVerifycode(edtPhone.getEditableText()
                            .toString(),
                    edtCaptcha.getEditableText().toString());
        } else if (v == btnReg) {
            // The click is logged before validation, so empty submissions are counted too.
            ActionLogger.getInstance(viewController.getActivity()).log("guest_reg_duokuphone_click");
            doUpgrade(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText()
                    .toString());
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
            if (linCaptcha.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(edtCaptcha.getEditableText())) {
                ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_account_phonereg_valid_empty_captcha"));
            }
        } else if (v == imgCaptchaDel) {
            edtCaptcha.setText("");
        } else if (v == imgChangeCaptcha) {
            // The refresh icon re-requests an image; with no captcha key, loadCaptchaImage returns
            // without any request or feedback.
            loadCaptchaImage();
        }
    }

    /**
     * 获取当前显示的视图
     *
     * @return 视图
     */
    public View getView() {
        // The constructor already ran initView, so this normally returns the same tree on every
        // call.
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * 启动验证码发送倒计时
     */
    public void startCountdown() {
        // Stopping a running countdown first makes a repeat send restart the label at 60 instead
        // of leaving the old count running.
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    /**
     * 停止验证码发送倒计时
     */
    public void stopCountdown() {
        // Guarded by isRunning, so calling it with no countdown active does nothing.
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event to the view's normal handling.
        return false;
    }

    /**
     * 获取验证码
     *
     * @param yCode   手机号
     * @param captcha 验证码显示码
     */
    private void getValidVerifycode(final String yCode,
                                          String captcha) {
        // Only emptiness is checked; any non-empty string, whatever its format, is sent to the
        // server.
        if (TextUtils.isEmpty(yCode)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_phone_no"));
        } else {
            ActionLogger.getInstance(viewController.getActivity()).log("guest_reg_duokuphone_send");
            viewController.loadStatusShow(ResourceHelper.getString(mContext, "bdp_amazing_loading"));
            AccountActions.sendPhoneVerifyCode(viewController.getActivity(), yCode, "3",
                    new ResultCallback<Void>() {

                        @Override
                        public void onCallback(int code, String msg, Void data) {
                            // The overlay is hidden before branching so that it closes for every
                            // result code.
                            viewController.loadStatusHide();
                            // Code 0 starts the countdown silently, and 113 starts it and also
                            // shows the server message. Any other code only shows the message, so
                            // a button not already counting down stays enabled.
                            if (code == 0) {
                                startCountdown();
                            } else if (code == 113) {
                                startCountdown();
                                ToastUtil.show(viewController.getContext(), msg);
                            } else {
                                ToastUtil.show(viewController.getContext(), msg);
                            }
                        }
                    });
        }
    }

    /**
     * 用手机号注册
     *
     * @param yCode  手机号
     * @param verifycode 验证码
     */
    private void doUpgrade(String yCode, String verifycode) {
        // Checks the phone first and then the code, and toasts only the first empty one; if both
        // are empty, only the empty-phone message appears.
        if (TextUtils.isEmpty(yCode)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(verifycode)) {
            ToastUtil.show(mContext, ResourceHelper.getString(mContext, "bdp_error_empty_verifycode"));
        } else {
            viewController.loadStatusShow(ResourceHelper.getString(viewController.getContext(), "bdp_dialog_loading_login"));

            AccountActions.upgradeGuestByPhone(viewController.getContext(), yCode,
                    verifycode, new ResultCallback<Object>() {
                        @Override
                        public void onCallback(int code, String msg, Object data) {
                            viewController.loadStatusHide();
                            // Success and ordinary failures both reach upgradeCallback with the
                            // raw code, msg and data, so the listener must inspect code itself.
                            if (code == 0) {
                                ActionLogger.getInstance(viewController.getActivity()).log("guest_reg_duokuphone_success");
                                if (upgradeCallback != null) {
                                    upgradeCallback.onCallback(code, msg, data);
                                }
                            } else if (code == 95) {
                                // Code 95 goes to AccountForbiddenProcessor with the server
                                // message instead of upgradeCallback, and the dialog's close
                                // callback does nothing.
                                AccountForbiddenProcessor.handle(viewController.getActivity(),
                                        msg, new DialogCallback() {
                                            @Override
                                            public void onDialogClosed() {
                                            }
                                        });
                            } else {
                                if (upgradeCallback != null) {
                                    upgradeCallback.onCallback(code, msg, data);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 注册成功后完成
     */
    private void finishWithSuccess() {
        // Reports result 0 to the controller manager, with the localized login string as its
        // message and null data; ResourceHelper.getString yields a resource id that
        // Context.getString resolves.
        Context context = viewController.getViewControllerManager()
                .getActivity();
        viewController.getViewControllerManager()
                .setFinishActivityCallbackResult(0,
                        context.getString(ResourceHelper.getString(context, "bdp_passport_login")), null);
    }


    /**
     * Callbacks for the form's actions, each taking the phone text and a second string; the
     * instance built in initView acts only on actionVerifycode.
     */
    public interface ActionListener {
        /**
         * 获取验证码
         *
         * @param phone      手机号
         * @param verifycode 验证码
         */
        void actionVerifycode(String phone, String verifycode);


        /**
         * 注册
         *
         * @param phone      手机号
         * @param verifycode 验证码
         */
        void actionValid(String phone, String verifycode);

        /**
         * 关闭
         */
        void actionClose();
    }

    /**
     * Drives btnGetVerifycode through a countdown from 60. While it runs, the button is disabled
     * and shows the remaining count; on stop it is re-enabled with the retry label.
     */
    private class ResetVerifyCodeGettingHandler extends
            CountdownHandler<ViewController> {
        public ResetVerifyCodeGettingHandler(ViewController context) {
            super(context);
        }

        @Override
        protected void onStart(ViewController vc) {
            // The format resource is filled with 60 so the first label matches a counter of 0
            // before any tick arrives.
            btnGetVerifycode.setText(vc
                    .getContext()
                    .getString(
                            ResourceHelper.getString(
                                    vc.getContext(),
                                    "bdp_account_phonereg_verifycode_getting"),
                            60));
            btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onProcess(ViewController activity, int counter) {
            // Stops at counter 60 or once the Activity is finishing, so labels are not updated
            // after the screen closes. Example: counter 15 shows 45, and counter 60 stops instead
            // of showing 0.
            if (counter >= 60 || activity.getActivity().isFinishing()) {
                stop();
            } else {
                btnGetVerifycode.setText(activity
                        .getContext()
                        .getString(
                                ResourceHelper.getString(
                                        activity.getContext(),
                                        "bdp_account_phonereg_verifycode_getting"),
                                60 - counter));
            }
        }

        @Override
        protected void onStop(ViewController vc) {
            btnGetVerifycode.setText(ResourceHelper.getString(
                            vc.getContext(),
                            "bdp_account_phonereg_verifycode_reget"));
            // Re-enabling here is what lets the user request another code.
            btnGetVerifycode.setEnabled(true);
        }

    }

    /**
     * Clears the typed answer along with hiding the row, since onClick still passes edtCaptcha's
     * text with the next code request.
     */
    public void hideCaptcha() {
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }
}
