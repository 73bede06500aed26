/*
 * Runs a phone-number sign-up and SMS sign-in screen. It inflates one layout, wires its fields and
 * buttons, and sends requests to the SAPI account service. Getting a code first asks for a
 * registration SMS. If the service reports that the number already exists, phoneExists flips, and
 * later code requests use the dynamic-password path, which can require an image captcha.
 * Registration, SMS login and the web-activity result all end in loginWithSession, which logs in
 * through AccountActions with the current SAPI session. A countdown handler locks the get-code
 * button from the start of a code request until the request fails or the count runs out.
 */
package com.baidu.platformsdk.account.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.account.SapiLoginResultListener;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.result.PhoneRegResult;

/**
 * 百度手机号码注册、登录
 */
public class RegBaiduPhoneController implements View.OnClickListener, SapiLoginResultListener {

    /**
     * Supplies the context, the activity, the loading-status overlay and the manager that receives
     * the final result.
     */
    private ViewController viewController;

    /**
     * Inflated once in initViews, which the constructor calls; getView inflates again only if this
     * is still null.
     */
    private View rootView;

    /**
     * Copied from viewController at the start of initViews; used for resource lookups, strings and
     * some toasts.
     */
    private Context context;

    // 注册手机
    private EditText phoneEdit;
    /**
     * Shown only while the phone field has focus and is non-empty; it uses INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private ImageView phoneClearImage;
    // 验证码
    private EditText verifyCodeEdit;
    /**
     * Shown only while the code field has focus and is non-empty; it is hidden with GONE.
     */
    private ImageView verifyCodeClearImage;
    /**
     * Disabled while a countdown runs; its label is rewritten by the countdown handler.
     */
    private Button getVerifyCodeButton;
    // 图形验证码
    private LinearLayout captchaLayout;
    /**
     * Its text is sent as the captcha once phoneExists is true; it is emptied by hideCaptcha, by
     * loadCaptcha and by its clear icon.
     */
    private EditText captchaEdit;
    private ImageView captchaClearImage;
    /**
     * Holds the decoded captcha bitmap; hidden while a new one loads.
     */
    private ImageView captchaImage;
    /**
     * Its background must be an AnimationDrawable, because setCaptchaLoading casts it to start and
     * stop the animation.
     */
    private ImageView captchaLoadingImage;
    /**
     * Clicking it requests a fresh captcha image.
     */
    private ImageView changeCaptchaImage;

    // 注册按钮
    private Button regButton;

    // 提交按钮
    private Button submitButton;

    // 关闭按钮
    private ImageView closeImage;
    private String pendingPhone;
    /**
     * Created after initViews, so the button it updates already exists when it first fires.
     */
    private ResetVerifyCodeGettingHandler countdownHandler;

    private boolean fromLogin;

    /**
     * Set to true only when registration reports the number exists; from then on the get-code
     * button goes to sendLoginCode. No shown code sets it back to false.
     */
    private boolean phoneExists = false;

    /**
     * Adapts CountdownHandler's untyped onStart, onProcess and onStop callbacks to typed methods.
     * Each callback casts its argument to RegBaiduPhoneController, so the handler must be built
     * with a controller.
     */
    private static class ResetVerifyCodeGettingHandler extends CountdownHandler {

        /**
         * Passes the controller to the base class, which hands it back as the Object argument of
         * each callback.
         */
        public ResetVerifyCodeGettingHandler(RegBaiduPhoneController activity) {
            super(activity);
        }

        /**
         * Shows the full count of 60 and disables the button, so the user can't send a second
         * request while one is being waited on.
         */
        protected void showCountdownStart(RegBaiduPhoneController activity) {
            activity.getVerifyCodeButton.setText(activity.context.getString(
                    ResourceHelper.getStringId(activity.context,
                            "bdp_account_phonereg_verifycode_getting"), 60));
            activity.getVerifyCodeButton.setEnabled(false);

        }

        /**
         * The label shows 60 minus count: at count 15 it reads 45. Once count reaches 60, or the
         * hosting activity is finishing, the method calls stop() instead of updating the label.
         */
        protected void updateCountdown(RegBaiduPhoneController activity, int count) {
            if (count >= 60 || activity.viewController.getActivity().isFinishing()) {
                stop();
                return;
            }
            activity.getVerifyCodeButton
                    .setText(activity.context.getString(
                            ResourceHelper.getStringId(activity.context,
                                    "bdp_account_phonereg_verifycode_getting"),
                            60 - count));
        }

        /**
         * Re-enables the button and sets the re-get label; setText receives a string resource id
         * here, not text.
         */
        protected void resetVerifyButton(RegBaiduPhoneController activity) {
            activity.getVerifyCodeButton.setText(ResourceHelper.getStringId(activity.context,
                    "bdp_account_phonereg_verifycode_reget"));
            activity.getVerifyCodeButton.setEnabled(true);
        }

        /**
         * The three overrides below only cast the argument and delegate to the typed methods
         * above.
         */
        @Override
        protected void onStart(Object activity) {
            showCountdownStart((RegBaiduPhoneController) activity);
        }

        @Override
        protected void onProcess(Object activity, int count) {
            updateCountdown((RegBaiduPhoneController) activity, count);
        }

        @Override
        protected void onStop(Object activity) {
            resetVerifyButton((RegBaiduPhoneController) activity);
        }
    }

    /**
     * Views are built before the handler, and the handler keeps a reference to this controller for
     * its button updates.
     */
    public RegBaiduPhoneController(ViewController viewController, boolean fromLogin) {
        this.viewController = viewController;
        this.fromLogin = fromLogin;
        initViews();
        countdownHandler = new ResetVerifyCodeGettingHandler(this);
    }

    /**
     * 发送注册短信
     */
    private void sendRegCode(final String phone) {
        // An empty number gives a toast and no request, so no countdown starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                    viewController.getActivity(), "bdp_error_empty_phone_no"));
        } else {
            ActionLogger.getInstance(viewController.getActivity()).log(
                    "register_baiduphone_send"); // 统计注册过程中手机号注册获取短信验证码点击量
            // The countdown starts when the request starts and stops on failure; an
            // already-registered number reroutes to the login-code request.
            SapiAccountManager.getInstance().getAccountService()
                    .getRegCode(new GetRegCodeCallback() {

                                    @Override
                                    public void onSuccess(
                                            GetRegCodeResult result) {
                                        ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                                                viewController.getActivity(),
                                                "bdp_account_phonereg_sent_verifycode"));
                                    }

                                    // Locks the button as soon as the request begins, not after
                                    // success, so a slow reply can't be doubled by a second tap.
                                    @Override
                                    public void onStart() {
                                        startCountdown();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onFailure(
                                            GetRegCodeResult result) {
                                        LogUtil.error("BaiduPlatformSDK", "pass send verifycode failed. result: "
                                                + result.getResultCode() + ", " + result.getResultMsg());
                                        ToastUtil.show(viewController.getActivity(), result.getResultMsg());
                                        // Stopping the countdown re-enables the button right away,
                                        // so the user can retry after the error toast.
                                        stopCountdown();
                                    }

                                    @Override
                                    public void onPhoneNumberExist(GetRegCodeResult result) {
                                        ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                                                viewController.getActivity(), "bdp_account_phonereg_phone_exist_toast"));
                                        phoneExists = true;//手机号已经存在,代表是老用户,要走登录接口
                                        // Asks for a login code for the same number with no
                                        // captcha. That request's onStart calls startCountdown,
                                        // which stops the running count and starts it again from
                                        // the beginning.
                                        sendLoginCode(phone, null);
                                    }
                                }, phone

                    );
        }
    }

    /**
     * 发送登录短信
     */
    private void sendLoginCode(final String phone, final String captcha) {
        // Same empty-number guard as sendRegCode; captcha may be null on the first call or an
        // empty string after hideCaptcha.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(
                    viewController.getActivity(),
                    ResourceHelper.getStringId(viewController.getActivity(),
                            "bdp_error_empty_phone_no"));
        } else {
            ActionLogger.getInstance(this.viewController.getActivity()).log("login_baiduphone_send"); // 统计登录过程中手机号登录获取短信验证码点击量
            // Requests an SMS login code. Success hides the captcha panel; a captcha demand or a
            // failure stops the countdown, so the user can resend with captcha text.
            SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new GetDynamicPwdCallback() {

                @Override
                public void onStart() {
                    startCountdown();
                }

                @Override
                public void onSuccess(GetDynamicPwdResult result) {
                    ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                            viewController.getActivity(), "bdp_account_phonereg_sent_verifycode"));
                    // 隐藏图形验证码界面
                    hideCaptcha();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCaptchaRequired(GetDynamicPwdResult result) {
                    // Shows the panel and loads an image, and frees the button so the next tap
                    // sends the typed captcha through the phoneExists branch.
                    showCaptcha();
                    stopCountdown();
                }

                @Override
                public void onFailure(GetDynamicPwdResult result) {
                    if (result != null) {
                        if (result.getResultCode() == 6) {
                            // 6: 要求填写captcha
                            showCaptcha();
                        }
                    }
                    // A null result skips logging and the toast, but the countdown is still
                    // stopped below.
                    if (result != null) {
                        LogUtil.error("BaiduPlatformSDK", "pass send valid verifycode failed. result: "
                                + result.getResultCode() + ", " + result.getResultMsg());
                        ToastUtil.show(context, result.getResultMsg());
                    }
                    stopCountdown();
                }
            }, phone, captcha);
        }
    }

    /**
     * 图形验证码刷新图标动画效果
     *
     * @param isLoading true:将验证码图片隐藏，显示加载中图标；false：将加载中图标隐藏，显示验证码图片
     */
    private void setCaptchaLoading(boolean isLoading) {
        // The captcha image and the spinner swap visibility; INVISIBLE keeps both in place so the
        // row doesn't jump while loading.
        if (isLoading) {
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
     * 注册或短信登录成功后，用session登录百度账号
     */
    private void loginWithSession(final String bduss) {
        // Shows a loading message, then logs in with the bduss and username of the current SAPI
        // session instead of the argument; getSession must return an account here.
        viewController.loadStatusShow(ResourceHelper.getStringId(context,
                "bdp_dialog_loading_account_created_login"));
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        String loginBduss = account.bduss;
        String loginUid = account.username;
        // The loading overlay is hidden before branching. Code 0 finishes the flow, code 95 shows
        // the message in a dialog whose close handler does nothing, and any other code shows the
        // message as a toast.
        AccountActions.bdussLogin(context, loginUid, loginBduss, new ResultCallback<Object>() {
            @Override
            public void onCallback(int errCode, String message, Object obj) {
                viewController.loadStatusHide();
                switch (errCode) {
                    case 0:
                        finishWithResult();
                        break;
                    case 95:
                        AccountDialogUtil.showMessageDialog(viewController.getActivity(), message,
                                new DialogCallback() {

                                    @Override
                                    public void onDialogClosed() {
                                    }

                                });
                        break;
                    default:
                        ToastUtil.show(context, message);
                }
            }

        });
    }

    /**
     * Checks the phone first and then the code; each empty field gets its own toast, and no
     * request is sent.
     */
    private void loginByDynamicPwd(final String phone, String verifycode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                    viewController.getActivity(), "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(verifycode)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                    viewController.getActivity(), "bdp_error_empty_verifycode"));
        } else {
            // The loading overlay is shown in onStart and hidden in onFinish, so after a failure
            // only the error toast remains.
            DynamicPwdLoginCallback callback = new DynamicPwdLoginCallback() {

                @Override
                public void onStart() {
                    viewController.loadStatusShow(null);
                }

                @Override
                public void onSuccess(DynamicPwdLoginResult result) {
                    // 统计登录过程中手机号短信验证码登录是否成功
                    ActionLogger.getInstance(viewController.getActivity()).log("login_baiduphone_success");
                    // 统计登录总次数
                    ActionLogger.getInstance(viewController.getActivity()).log("login_success");
                    // Success logs two analytics events, then hands over to the session login,
                    // which shows its own loading overlay.
                    loginWithSession(phone);
                }

                @Override
                public void onFinish() {
                    viewController.loadStatusHide();
                }

                @Override
                public void onFailure(DynamicPwdLoginResult result) {
                    // 登录失败
                    LogUtil.error("BaiduPlatformSDK", "pass sms login failed. result: "
                            + result.getResultCode() + ", " + result.getResultMsg());
                    ToastUtil.show(context, result.getResultMsg());
                }
            };
            SapiAccountManager.getInstance().getAccountService()
                    .dynamicPwdLogin(callback, phone, verifycode);
        }
    }

    /**
     * 短信注册，注册成功就登录
     */
    private void regByPhone(final String phone, String verifycode) {
        // Same two empty-field checks as loginByDynamicPwd, in the same order.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                    viewController.getActivity(), "bdp_error_empty_phone_no"));
        } else if (TextUtils.isEmpty(verifycode)) {
            ToastUtil.show(viewController.getActivity(), ResourceHelper.getStringId(
                    viewController.getActivity(), "bdp_error_empty_verifycode"));
        } else {
            PhoneRegDTO dto = new PhoneRegDTO();
            // Registers without a password; the phone number and its SMS code are the only inputs
            // sent.
            dto.noPwd = true;
            dto.phoneNumber = phone;
            dto.regCode = verifycode;
            // The loading overlay shows an account-creation message from onStart until onFinish;
            // on success, loginWithSession replaces it with its own message.
            SapiCallback<PhoneRegResult> callback = new SapiCallback<PhoneRegResult>() {
                @Override
                public void onStart() {
                    viewController.loadStatusShow(ResourceHelper.getStringId(context,
                            "bdp_dialog_loading_account_create"));
                }

                @Override
                public void onSuccess(PhoneRegResult result) {
                    // 注册成功
                    LogUtil.log("BaiduPlatformSDK", "pass login success");
                    ActionLogger.getInstance(viewController.getActivity())
                            .log("register_baiduphone_success"); // 统计注册过程中手机号注册是否成功
                    // 统计注册总次数
                    ActionLogger.getInstance(viewController.getActivity()).log("register_success");

                    loginWithSession(phone);

                }

                @Override
                public void onFinish() {
                    viewController.loadStatusHide();
                }

                @Override
                public void onFailure(PhoneRegResult result) {
                    LogUtil.error("BaiduPlatformSDK", "pass phone reg failed. result: "
                            + result.getResultCode() + ", " + result.getResultMsg());
                    ToastUtil.show(context, result.getResultMsg());
                }
            };
            // The request is sent only after both fields pass the empty checks above.
            SapiAccountManager.getInstance().getAccountService().phoneReg(callback, dto);
        }
    }

    /**
     * 初始化界面，获取所有view实例，绑定事件
     */
    private void initViews() {
        // Must come first: inflation and every resource lookup below use this context.
        context = viewController.getContext();
        // Inflated with a null parent; the host attaches the view it gets from getView.
        rootView = LayoutInflater
                .from(context)
                .inflate(
                        ResourceHelper
                                .getLayoutId(context, "bdp_view_controller_account_phonereg_bd_new"),
                        null);
        // 关闭按钮
        closeImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgClose"));
        // 手机号码
        phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
        phoneClearImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));
        // 验证码
        verifyCodeEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
        verifyCodeClearImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
        getVerifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
        // 注册按钮
        regButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));
        // 图形验证码
        captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
        captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        captchaClearImage = (ImageView) rootView
                .findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
                "imgCaptchaLoading"));
        changeCaptchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context,
                "imgChangeCaptcha"));
        // 提交按钮
        submitButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnSubmit"));
        // Listeners are bound only after every view is found, because they refer to the clear
        // icons and captcha views.
        bindListeners();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A tag is recorded only when the icon goes from INVISIBLE to VISIBLE, so typing
                // more characters while it is already visible records nothing more.
                if (phoneEdit.isFocused() && s.length() > 0) {
                    if (phoneClearImage.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context,
                                EventCodes.getTag(77));
                    }
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.INVISIBLE);
                }
                // Runs after every edit, so the register button turns on as soon as both required
                // fields have text.
                updateSubmitState();
            }
        });

        // On blur the clear icon is hidden even if text remains; it reappears on focus when text
        // is present.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same focus-and-text rule as the phone field, but hidden with GONE, so the icon gives up
        // its space.
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEdit.isFocused() && s.length() > 0) {
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeEdit.getText().length() > 0) {
                    verifyCodeClearImage.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearImage.setVisibility(View.GONE);
                }
            }
        });
        // Same rule for the captcha field; it also calls updateSubmitState, although that check
        // reads only the phone and code fields.
        captchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (captchaEdit.isFocused() && s.length() > 0) {
                    captchaClearImage.setVisibility(View.VISIBLE);
                } else {
                    captchaClearImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });

        captchaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && captchaEdit.getText().length() > 0) {
                    captchaClearImage.setVisibility(View.VISIBLE);
                } else {
                    captchaClearImage.setVisibility(View.GONE);
                }
            }
        });
        // Every clickable view routes to onClick, which tells them apart by reference.
        phoneClearImage.setOnClickListener(this);
        verifyCodeClearImage.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        captchaClearImage.setOnClickListener(this);
        changeCaptchaImage.setOnClickListener(this);
    }

    /**
     * 更新注册按钮状态
     */
    private void updateSubmitState() {
        // Enables registration once both the phone and the code are non-empty: "138…" and "" leave
        // it unchanged, and "138…" with "1234" enables it. The captcha field is not checked.
        String phone = phoneEdit.getEditableText().toString();
        String code = verifyCodeEdit.getEditableText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            regButton.setEnabled(true);
        }
    }

    /**
     * 登录成功后，返回调用页面
     */
    private void finishWithResult() {
        // Reports result code 0 and the login string to the view-controller manager, which closes
        // the hosting activity.
        viewController.getViewControllerManager().setFinishActivityCallbackResult(
                0, context.getString(ResourceHelper.getStringId(context,
                        "bdp_passport_login")), null);
    }

    /**
     * 手机注册、登录时要输入图形验证码，该接口用来获取图形验证码并显示
     */
    private void loadCaptcha() {
        // Asks for an image only when the service holds a non-empty captcha key; otherwise
        // showCaptcha shows the panel with whatever image it already had.
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {

                @Override
                public void onStart() {
                    // Clears any answer to the previous image before the new one arrives.
                    captchaEdit.setText("");
                    setCaptchaLoading(true);
                }

                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    // Decodes the whole byte array; BitmapFactory returns null for data it can't
                    // decode, which leaves the image view empty.
                    Bitmap bm = BitmapFactory.decodeByteArray(result.captchaImage, 0,
                            result.captchaImage.length);
                    captchaImage.setImageBitmap(bm);
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the spinner always stops and the image
                    // view becomes visible again.
                    setCaptchaLoading(false);
                }

                @Override
                public void onFailure(GetCaptchaResult result) {
                    // Only logs; the previous image, if any, stays on screen.
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }
            });
        }
    }

    /**
     * Emptying the field means a later sendLoginCode sends an empty string, not stale captcha
     * text.
     */
    public void hideCaptcha() {
        captchaLayout.setVisibility(View.GONE);
        captchaEdit.setText("");
    }

    /**
     * Focus moves to the captcha field so the user can type the answer straight away.
     */
    public void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        captchaEdit.requestFocus();
        // 获取验证码
        loadCaptcha();
    }

    /**
     * Returns the view inflated by the constructor; inflates and rebinds only if it is still null.
     */
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    /**
     * Stops a running count before starting, so a repeated request restarts the label from 60
     * instead of running two counts.
     */
    public void startCountdown() {
        if (countdownHandler.isRunning()) {
            countdownHandler.stop();
        }
        countdownHandler.start();
    }

    /**
     * Safe to call when no count is running; it then does nothing.
     */
    public void stopCountdown() {
        if (countdownHandler.isRunning()) {
            countdownHandler.stop();
        }
    }

    /**
     * Receives the result of the web activity opened by the register button. Code 0 logs the
     * registration events and logs in with the current session; any other code shows msg, or a
     * generic failure string when msg is null.
     */
    @Override
    public void onCallback(int code, String msg, Object obj) {
        if (code == 0) {
            ActionLogger.getInstance(viewController.getActivity()).log("register_baiduphone_success"); // 统计注册过程中手机号注册是否成功
            // 统计注册总次数
            ActionLogger.getInstance(viewController.getActivity()).log("register_success");

            // The empty string only fills the parameter; loginWithSession takes its credentials
            // from the SAPI session.
            String bduss = "";
            loginWithSession(bduss);
        } else {
            LogUtil.log("BaiduPlatformSDK", "pass login fail");
            String error = null;
            if (msg == null) {
                error = viewController.getActivity().getString(
                        ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_fail_login"));
            } else {
                error = msg;
            }
            ToastUtil.show(viewController.getContext(), error);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the fields set in initViews; a click on any
        // other view is ignored.
        if (v == phoneClearImage) {
            // 清除账号输入框
            phoneEdit.setText("");
        } else if (v == verifyCodeClearImage) {
            // 清除输入框，让使用者重新获取验证码
            verifyCodeEdit.setText("");
        } else if (v == getVerifyCodeButton) {
            // The tag is recorded before the phone number is checked, so a tap with an empty
            // number is still counted.
            TagRecorder.onTag(
                    context,
                    EventCodes.getTag(60));
            // Until registration has reported an existing number, a tap requests a registration
            // code; after that it requests a login code with the captcha text.
            if (phoneExists) {
                sendLoginCode(phoneEdit.getEditableText().toString(), captchaEdit.getEditableText()
                        .toString());
            } else {
                sendRegCode(phoneEdit.getEditableText().toString());
            }
        } else if (v == regButton) {
            // Logs the click, then opens the web activity with this controller as the listener, so
            // its result arrives in onCallback.
            ActionLogger.getInstance(this.viewController.getActivity()).log(
                    "register_baiduphone_click");
            // 打开SAPI网页界面
            SapiWebActivityNew.show(viewController.getActivity(),
                    5, this);
        } else if (v == closeImage) {
            // A click on the close icon only records a tag here.
            TagRecorder.onTag(context, EventCodes.getTag(102));
        } else if (v == captchaClearImage) {
            // 清除captcha输入框中的captcha
            captchaEdit.setText("");
        } else if (v == changeCaptchaImage) {
            // 重新获取图形验证码
            loadCaptcha();
        }
    }

}
