/*
 * Runs a screen that upgrades a guest account to a phone-based account through the SAPI account
 * service. The user enters a phone number and asks for an SMS code. getVerifycode first requests a
 * registration code, and if the phone is already registered it switches to the dynamic-password
 * request in getValidVerifycode, showing a captcha row when the service asks for one. The register
 * button instead opens a web page with this object as the login listener. Every successful login
 * path ends in doUpgrade, which reads the new session and asks AccountActions to upgrade the
 * guest, passing the result to the UpgradeResultListener. A shared countdown handler locks the
 * send button for 60 seconds after each request.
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
 * Acts as the click listener for all of its buttons and icons, and as the login listener that
 * receives the web login result in onCallback.
 */
public class UpgradeByRegBaiduPhoneController implements View.OnClickListener, SapiLoginResultListener {
    /**
     * Host controller that supplies the context and activity, shows and hides the loading status,
     * and finishes the activity.
     */
    private ViewController vc;
    private String phoneNumber;
    private View rootView;
    private Context mContext;
    private boolean isDKChannel = false;
    /**
     * Receives the final upgrade result. It is skipped when null, and is not called for result
     * code 95.
     */
    private UpgradeResultListener upgradeCallback = null;

    private ImageView imgClose;
    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnGetVerifycode;
    private Button btnReg;
    private LinearLayout linCaptcha;
    private EditText edtCaptcha;
    private ImageView imgCaptchaDel;
    private ImageView imgCaptcha;
    private ImageView imgCaptchaLoading;
    private ImageView imgChangeCaptcha;
    private Button btnSubmit;

    /**
     * Created after initView in the constructor, because its callbacks write to btnGetVerifycode,
     * which initView must have looked up first.
     */
    private ResetVerifyCodeGettingHandler handler;

    /**
     * Chooses which SMS request btnGetVerifycode sends. It starts false and is set to true only in
     * onPhoneNumberExist, so after one "phone exists" reply every later click goes to
     * getValidVerifycode.
     */
    private boolean validFlag = false;

    /**
     * Drives the 60-second lock on the send button. The base class gets a reference to this
     * controller, and each hook receives that controller as its first argument.
     */
    private static class ResetVerifyCodeGettingHandler extends CountdownHandler<UpgradeByRegBaiduPhoneController> {

        public ResetVerifyCodeGettingHandler(UpgradeByRegBaiduPhoneController obj) {
            super(obj);
        }

        @Override
        protected void onProcess(UpgradeByRegBaiduPhoneController registerByPhoneController, int elapsedSeconds) {
            // Ends the countdown when 60 seconds have passed, or when the host activity is
            // finishing, so the views of a closing screen are not updated.
            if (elapsedSeconds >= 60 || registerByPhoneController.vc.getActivity().isFinishing()) {
                stop();
                return;
            }

            // Shows the seconds left, for example 15 elapsed gives 60 - 15 = 45 in the formatted
            // string.
            registerByPhoneController.btnGetVerifycode.setText(
                    registerByPhoneController.mContext.getString(
                            ResourceHelper.getStringId(registerByPhoneController.mContext, "bdp_account_phonereg_verifycode_getting"),
                            60 - elapsedSeconds));
        }

        @Override
        protected void onStart(UpgradeByRegBaiduPhoneController registerByPhoneController) {
            // Shows the full 60 at once and disables the button, so no second request can be sent
            // while the countdown is live.
            registerByPhoneController.btnGetVerifycode.setText(
                    registerByPhoneController.mContext.getString(
                            ResourceHelper.getStringId(registerByPhoneController.mContext, "bdp_account_phonereg_verifycode_getting"),
                            60));
            registerByPhoneController.btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onStop(UpgradeByRegBaiduPhoneController registerByPhoneController) {
            // Puts the "get again" label back and re-enables the button. This runs at 60 seconds
            // and also when a request fails and calls stopCountdown.
            registerByPhoneController.btnGetVerifycode.setText(
                    ResourceHelper.getStringId(registerByPhoneController.mContext, "bdp_account_phonereg_verifycode_reget"));
            registerByPhoneController.btnGetVerifycode.setEnabled(true);
        }
    }

    public UpgradeByRegBaiduPhoneController(final ViewController vc,
                                            boolean isDKChannel,
                                            UpgradeResultListener upgradeCallback) {
        this.vc = vc;
        this.isDKChannel = isDKChannel;
        this.upgradeCallback = upgradeCallback;
        initView();
        handler = new ResetVerifyCodeGettingHandler(this);
    }


    /**
     * Shows the captcha row, focuses its input and fetches a fresh image. It is called when the
     * dynamic-password request reports that a captcha is required.
     */
    public void requireCaptcha() {
        linCaptcha.setVisibility(View.VISIBLE);
        edtCaptcha.requestFocus();
        loadCaptchaImage();
    }
    /**
     * Clears the captcha input as well as hiding the row, so an old captcha is not sent with the
     * next getValidVerifycode request.
     */
    public void hideCaptcha(){
        linCaptcha.setVisibility(View.GONE);
        edtCaptcha.setText("");
    }

    public void startCountdown(){

        // Stops a running countdown first, so start() always begins from a stopped handler and the
        // label restarts at 60.
        if(handler.isRunning()){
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
     * 启用注册按钮
     */
    private void checkInput(){

        boolean regButtonEnable = true;

        btnReg.setEnabled(regButtonEnable);

    }

    /**
     * 输入框事件监听处理
     */
    private void initContent(){
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // 只有在输入后焦点在输入框上才会有删除按钮显示
                if (edtPhone.isFocused() == true && s.length() > 0) {
                    // Records the tag each time the phone delete icon goes from hidden to visible,
                    // not on every keystroke.
                    if(imgPhoneDel.getVisibility() == View.INVISIBLE){
                        TagRecorder.onTag(mContext, EventCodes.getTag(77));
                    }

                    imgPhoneDel.setVisibility(View.VISIBLE);

                } else {
                    // The phone icon uses INVISIBLE, which keeps its layout space. The verify-code
                    // and captcha icons use GONE, which removes it.
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }

                checkInput();
            }
        });

        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtPhone.getText().length() >0){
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
                // 只有在输入后焦点在输入框上才会有删除按钮显示
                if (edtVerifycode.isFocused() == true && s.length() > 0) {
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
                if (hasFocus && edtVerifycode.getText().length() >0){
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
                // 只有在输入后焦点在输入框上才会有删除按钮显示
                if (edtCaptcha.isFocused() == true && s.length() > 0) {
                    imgCaptchaDel.setVisibility(View.VISIBLE);
                } else {
                    imgCaptchaDel.setVisibility(View.GONE);
                }

                checkInput();
            }
        });

        edtCaptcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtCaptcha.getText().length() >0){
                    imgCaptchaDel.setVisibility(View.VISIBLE);
                } else {
                    imgCaptchaDel.setVisibility(View.GONE);
                }
            }
        });
        

        imgPhoneDel.setOnClickListener(this);
        imgVerifycodeDel.setOnClickListener(this);
        btnGetVerifycode.setOnClickListener(this);
        btnReg.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgCaptchaDel.setOnClickListener(this);
        imgChangeCaptcha.setOnClickListener(this);
        
    }

    /**
     * Inflates the layout, looks up every widget by resource name through ResourceHelper, and only
     * then attaches listeners. initContent needs these fields to be set, or it would throw a
     * NullPointerException.
     */
    private void initView() {
        mContext = vc.getContext();
        rootView = LayoutInflater.from(mContext).inflate(
                ResourceHelper.getLayoutId(mContext, "bdp_view_controller_account_visitor_bind_bd_regphone"),null);

        imgClose = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgClose"));
        edtPhone = (EditText)rootView.findViewById(ResourceHelper.getId(mContext,"edtPhone"));
        imgPhoneDel = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgPhoneDel"));
        edtVerifycode = (EditText)rootView.findViewById(ResourceHelper.getId(mContext,"edtVerifycode"));
        imgVerifycodeDel = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgVerifycodeDel"));
        btnGetVerifycode = (Button)rootView.findViewById(ResourceHelper.getId(mContext,"btnGetVerifycode"));
        btnReg = (Button)rootView.findViewById(ResourceHelper.getId(mContext,"btnReg"));

        linCaptcha = (LinearLayout)rootView.findViewById(ResourceHelper.getId(mContext,"linCaptcha"));
        edtCaptcha = (EditText)rootView.findViewById(ResourceHelper.getId(mContext,"edtCaptcha"));
        imgCaptchaDel = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgCaptchaDel"));
        imgCaptcha = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgCaptcha"));
        imgCaptchaLoading = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgCaptchaLoading"));
        imgChangeCaptcha = (ImageView)rootView.findViewById(ResourceHelper.getId(mContext,"imgChangeCaptcha"));
        btnSubmit = (Button)rootView.findViewById(ResourceHelper.getId(mContext,"btnSubmit"));

        initContent();
    }

    /**
     * Returns the screen's root view, inflating it again if it is null. The constructor has
     * already built it through initView.
     */
    public View getView(){
        if(rootView == null){
            initView();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

        if(v == imgPhoneDel){
            edtPhone.setText("");

        }else if(v == imgVerifycodeDel){
            edtVerifycode.setText("");

        }else if(v == btnGetVerifycode){
            // Once a phone has been reported as registered, the typed captcha goes with the
            // dynamic-password request. Otherwise a registration code is requested for the phone
            // alone.
            if(validFlag) {
                getValidVerifycode(edtPhone.getEditableText().toString(), edtCaptcha.getEditableText().toString());
            } else {
                getVerifycode(edtPhone.getEditableText().toString());
            }
        }else if(v == btnReg) {
            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_reg_baiduphone_click");

            // 跳到Web页面
            SapiWebActivityNew.show(vc.getActivity(), 5, this);
        } else if (v == imgClose) {
            // 统计点击了关闭注册手机页面
            TagRecorder.onTag(mContext, EventCodes.getTag(102));
            vc.finishActivityFromController();
        } else if(v == imgCaptchaDel){
            edtCaptcha.setText("");

        } else if (v == imgChangeCaptcha) {
            loadCaptchaImage();
        }

    }

    /**
     * Requests a dynamic-password SMS for a phone that is already registered. captcha is null when
     * onPhoneNumberExist makes the call, and holds the typed text when the user clicks.
     */
    private void getValidVerifycode(String phone, String captcha) {
        //verify phone num first
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(vc.getActivity(),
                    ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_phone_no"));
        } else {

            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_up_baiduphone_send");

            SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new GetDynamicPwdCallback(){

                @Override
                public void onCaptchaRequired(GetDynamicPwdResult result) {
                    requireCaptcha();
                    stopCountdown();
                }

                @Override
                public void onStart() {
                    startCountdown();
                }

                @Override
                public void onSuccess(GetDynamicPwdResult result) {
                    ToastUtil.show(vc.getActivity(),
                            ResourceHelper.getStringId(vc.getActivity(), "bdp_account_phonereg_sent_verifycode"));
                    // The code went out, so any captcha shown for this request is hidden and
                    // cleared.
                    hideCaptcha();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(GetDynamicPwdResult result) {
                    // Result code 6 also reveals the captcha row, alongside the error toast. For
                    // every failure that has a result, the server message is logged and shown. The
                    // countdown stops in every case so the button works again.
                    if (result != null && result.getResultCode() == 6) {
                        requireCaptcha();
                    }
                    if (result != null) {
                        LogUtil.error("BaiduPlatformSDK",
                                "pass send valid verifycode failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
                        ToastUtil.show(mContext, result.getResultMsg());
                    }
                    stopCountdown();
                }
            }, phone, captcha);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifycode(String phoneNumber){
        //verify phone num first
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(vc.getActivity(),
                    ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_phone_no"));
        } else {

            ActionLogger.getInstance((Context) vc.getActivity()).log("guest_reg_baiduphone_send");

            SapiAccountManager.getInstance().getAccountService().getRegCode(new GetRegCodeCallback(){

                @Override
                public void onStart() {
                    startCountdown();
                }

                @Override
                public void onSuccess(GetRegCodeResult result) {
                    ToastUtil.show(vc.getActivity(),
                            ResourceHelper.getStringId(vc.getActivity(), "bdp_account_phonereg_sent_verifycode"));
                }

                @Override
                public void onPhoneNumberExist(GetRegCodeResult result) {
                    ToastUtil.show(vc.getActivity(),
                            ResourceHelper.getStringId(vc.getActivity(), "bdp_account_phonereg_phone_exist_toast"));
                    validFlag = true;
                    getValidVerifycode(phoneNumber, null);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(GetRegCodeResult result) {
                    LogUtil.error("BaiduPlatformSDK",
                            "pass send verifycode failed. result: " + result.getResultCode() + ", " + result.getResultMsg());

                    ToastUtil.show(vc.getActivity(), result.getResultMsg());
                    stopCountdown();
                }

            }, phoneNumber);
        }
    }

    /**
     * 手机号快速注册
     */
    private void doReg(String phone ,String verifycode){

        //verify phone num
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(vc.getActivity(),
                    ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_phone_no"));
        } else {
            // The phone is checked before the code, so with both fields empty only the phone-empty
            // message appears.
            if(TextUtils.isEmpty(verifycode)) {
                ToastUtil.show(vc.getActivity(),
                        ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_verifycode"));
            } else {

                // 执行游客验证手机
                PhoneRegDTO dto = new PhoneRegDTO();
                dto.noPwd = true;
                dto.phoneNumber = phone;
                dto.regCode = verifycode;

                SapiCallback<PhoneRegResult> callback = new SapiCallback<PhoneRegResult>() {

                    @Override
                    public void onStart() {
                        vc.loadStatusShow(
                                ResourceHelper.getStringId(mContext, "bdp_dialog_loading_account_create"));
                    }
                    @Override
                    public void onSuccess(PhoneRegResult result) {
                        LogUtil.log("BaiduPlatformSDK", "pass login success");
                        // 统计验证手机成功
                        TagRecorder.onTag(vc.getActivity(), EventCodes.getTag(78));

                        //已经登录，直接调用升级逻辑
                        doUpgrade(phone);

                    }

                    @Override
                    public void onFinish() {
                        vc.loadStatusHide();
                    }

                    @Override
                    public void onFailure(PhoneRegResult result) {
                        LogUtil.error("BaiduPlatformSDK", "pass phone reg failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
                        ToastUtil.show(mContext, result.getResultMsg());
                    }
                };
                SapiAccountManager.getInstance().getAccountService().phoneReg(callback, dto);
            }
        }

    }

    @Override
    public void onCallback(int resultCode, String resultMsg, Object resultData) {

        if(resultCode == 0) {

            // Passes an empty phone because the web flow returns none. doUpgrade gets what it
            // needs from the session.
            doUpgrade("");

        } else {

            LogUtil.log("BaiduPlatformSDK", "pass login fail");

            String errMsg = resultMsg;

            if (errMsg == null) {
                errMsg = vc.getActivity().getString(
                        ResourceHelper.getStringId(vc.getActivity(), "bdp_error_fail_login"));
            }

            ToastUtil.show(vc.getContext(), errMsg);
        }
    }

    /**
     * Sets a result of 0 with the login string for the activity to return when it finishes.
     */
    private void finishWithSuccess(){
        vc.getViewControllerManager().setFinishActivityCallbackResult(
                0,
                mContext.getString(ResourceHelper.getStringId(mContext, "bdp_passport_login")),
                null);
    }

    /**
     * 升级执行业务
     */
    private void doUpgrade(String phone){

        vc.loadStatusShow(
                ResourceHelper.getStringId(mContext, "bdp_dialog_loading_account_created_login"));

        SapiAccount session = SapiAccountManager.getInstance().getSession();
        String bduss = session.bduss;
        String un = session.username;

        AccountActions.upgradeGuestAccount(mContext, un, bduss, new ResultCallback<Object>() {

            @Override
            public void onCallback(int resultCode, String resultMsg, Object resultData) {
                // The loading status shown above is hidden before the result code is looked at, so
                // it disappears on every outcome.
                vc.loadStatusHide();

                if (resultCode == 0) {
                    ActionLogger.getInstance((Context) vc.getActivity()).log("guest_reg_baiduphone_success");

                    if(upgradeCallback != null){
                        upgradeCallback.onCallback(resultCode, resultMsg, resultData);
                    }
                }else if (resultCode == 95) {
                    AccountDialogUtil.showMessageDialog(vc.getActivity(), resultMsg, new DialogCallback() {
                        
                        @Override
                        public void onDialogClosed() {
                            
                        }
                    });

                }else {
                    if(upgradeCallback != null){
                        upgradeCallback.onCallback(resultCode, resultMsg, resultData);
                    }
                }

            }

        });
    }

    /**
     * 验证手机,验证码验证
     */
    private void doValid(final String phoneNumber, String verifycode) {
        //verify phone num
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(vc.getActivity(),
                    ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_phone_no"));
        } else {
            if(TextUtils.isEmpty(verifycode)) {
                ToastUtil.show(vc.getActivity(),
                        ResourceHelper.getStringId(vc.getActivity(), "bdp_error_empty_verifycode"));
            } else {

                DynamicPwdLoginCallback callback = new DynamicPwdLoginCallback() {

                    @Override
                    public void onStart() {
                        // Passes null as the message, unlike doReg, which shows the account-create
                        // string.
                        vc.loadStatusShow(null);
                    }
                    @Override
                    public void onSuccess(DynamicPwdLoginResult result) {
                        doUpgrade(phoneNumber);
                    }

                    @Override
                    public void onFinish() {
                        vc.loadStatusHide();
                    }

                    @Override
                    public void onFailure(DynamicPwdLoginResult result) {
                        LogUtil.error("BaiduPlatformSDK", "pass sms login failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
                        ToastUtil.show(mContext, result.getResultMsg());
                    }
                };
                SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phoneNumber, verifycode);
            }
        }
    }


    
    /**
     * Fetches a captcha image only when the service already holds a captcha key. With no key, the
     * call does nothing and the current image stays.
     */
    private void loadCaptchaImage() {
        if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {

                @Override
                public void onSuccess(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
                    // Decodes the returned bytes into a bitmap. On failure only a log line is
                    // written, and the previous image stays in place.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
                    imgCaptcha.setImageBitmap(bitmap);
                }

                @Override
                public void onFinish() {
                    setVerifyCodeLoading(false);
                }

                @Override
                public void onFailure(GetCaptchaResult result) {
                    LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
                }

                @Override
                public void onStart() {
                    // Clears any typed captcha, since it belonged to the image being replaced, and
                    // swaps in the spinner while loading.
                    edtCaptcha.setText("");
                    setVerifyCodeLoading(true);
                }
            });
        }
    }

    /**
     * Swaps the captcha image and the spinner, and starts or stops its animation. The spinner's
     * background must be an AnimationDrawable, or the cast throws a ClassCastException.
     */
    private void setVerifyCodeLoading(boolean showLoading) {
        if (showLoading) {
            imgCaptcha.setVisibility(View.INVISIBLE);
            imgCaptchaLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).start();
        } else {
            imgCaptcha.setVisibility(View.VISIBLE);
            imgCaptchaLoading.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) imgCaptchaLoading.getBackground()).stop();
        }
    }
}
