package com.baidu.platformsdk.account;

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

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.EventReporter;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;

import java.util.Hashtable;

/**
 * Builds the visitor phone-binding screen: it inflates the layout, wires the inputs and buttons,
 * requests an SMS code for the entered phone, and logs in with the phone and code through
 * PassportFacade.
 */
public class VisitorBindPhoneView implements View.OnClickListener, View.OnTouchListener {
    public Context context;
    
    public ViewController viewController;
    public boolean bindFlag;
    public AccountCallback callback;
    
    public View rootView;
    public EditText phoneInput;
    public ImageView phoneClearIcon;
    public EditText verifyCodeInput;
    public ImageView verifyCodeClearIcon;
    /**
     * Static, so every instance shares one button; each initView overwrites it with the button it
     * just inflated, and the countdown always writes to that latest button.
     */
    public static Button verifyCodeButton;
    public Button registerButton;
    public LinearLayout captchaLayout;
    public EditText captchaInput;
    public ImageView captchaClearIcon;
    public ImageView captchaImage;
    public ImageView captchaLoading;
    public ImageView changeCaptchaButton;
    
    public VerifyCodeCountdown countdown;
    
    /**
     * Drives the verify-code button: it is disabled for 60 seconds and shows the remaining time,
     * then offers a re-send.
     */
    private class VerifyCodeCountdown extends CountdownHandler {
        public VerifyCodeCountdown(ViewController viewController) {
            super(viewController);
        }

        @Override
        public void onStart(Object obj) {
            ViewController viewController = (ViewController) obj;
            startCountdown(viewController);
        }

        @Override
        public void onProcess(Object obj, int order) {
            ViewController viewController = (ViewController) obj;
            updateCountdown(viewController, order);
        }

        @Override
        public void onStop(Object obj) {
            ViewController viewController = (ViewController) obj;
            resetCountdown(viewController);
        }

        public void startCountdown(ViewController viewController) {
            getVerifyCodeButton().
                    setText(viewController.getContext()
                    .getString(ResourceHelper.getStringId(
                            viewController.getContext(), "bdp_account_phonereg_verifycode_getting"),
                            60));
            getVerifyCodeButton().setEnabled(false);
        }

        public void updateCountdown(ViewController viewController, int order) {
            // Text shows 60 minus ticks, so order 15 shows 45; from order 60 on, or once the
            // activity is finishing, the timer cancels instead of touching the button.
            if (order < 60 && !viewController.getActivity()
                    .isFinishing()) {
                getVerifyCodeButton()
                        .setText(viewController.getContext()
                                .getString(ResourceHelper.getStringId(viewController.getContext(),
                                        "bdp_account_phonereg_verifycode_getting"),
                                        (60 - order)));
            } else {
                this.cancel();
            }
        }

        public void resetCountdown(ViewController viewController) {
            // Re-enabling here is the only path that makes the button clickable again after a
            // send.
            getVerifyCodeButton().setText(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_reget"));
            getVerifyCodeButton().setEnabled(true);
        }
    }  
    
    public BindPhoneListener listener;
    
    /**
     * The verify-code button goes through onSendCode; the register button calls bindPhone
     * directly, not onBind.
     */
    public interface BindPhoneListener {
        void onSendCode(String phoneNumber, String captcha);
        void onBind(String phoneNumber, String verifyCode);
        void onCancel();
    }
    
    public VisitorBindPhoneView(ViewController viewController, boolean bindFlag, AccountCallback callback) {
        this.viewController = viewController;
        this.bindFlag = bindFlag;
        this.callback = callback;
        // Inflates the view and wires the listeners once at construction; getRootView only repeats
        // this if rootView is null.
        initView();
    }
    
    public void initView(){
        this.context = this.viewController.getContext();
        this.rootView = LayoutInflater.from(context)
                .inflate(ResourceHelper
                        .getLayoutId(context,
                                "bdp_view_controller_account_visitor_bind_dk_phonelogin"),
                        null);

        this.phoneInput = (EditText) this.rootView
                .findViewById(ResourceHelper.getId(context,
                        "edtPhone"));
        this.phoneClearIcon = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context,
                "imgPhoneDel"));
        this.verifyCodeInput = (EditText) this.rootView
                .findViewById(ResourceHelper.getId(context,
                "edtVerifycode"));
        this.verifyCodeClearIcon = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context,
                "imgVerifycodeDel"));
        this.verifyCodeButton = (Button) this.rootView
                .findViewById(ResourceHelper.getId(context,
                "btnGetVerifycode"));
        this.registerButton = (Button) this.rootView
                .findViewById(ResourceHelper.getId(context,
                "btnReg"));
        this.captchaLayout = (LinearLayout) this.rootView
                .findViewById(ResourceHelper.getId(context, "linCaptcha"));
        this.captchaInput = (EditText) this.rootView
                .findViewById(ResourceHelper.getId(context, "edtCaptcha"));
        this.captchaClearIcon = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
        this.captchaImage = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context, "imgCaptcha"));
        this.captchaLoading = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
        this.changeCaptchaButton = (ImageView) this.rootView
                .findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

        
        this.bindListeners();
        
        // Each call replaces the countdown and listener, so a countdown created by an earlier
        // initView keeps running on its own.
        countdown = new VerifyCodeCountdown(viewController);

        listener = new BindPhoneListener() {
            @Override
            public void onSendCode(String phoneNumber, String captcha) {
                requestVerifyCode(phoneNumber, captcha);
            }
            
            @Override
            public void onBind(String phoneNumber, String verifyCode) {
            }

            @Override
            public void onCancel() {
            }            
        }; 
        
    }
   
    private void requestVerifyCode(String phoneNum, String checkCode) {

        // Only the phone number is checked before the request; the server decides whether it is
        // valid.
        if (TextUtils.isEmpty(phoneNum)) {
            com.baidu.platformsdk.utils.ToastUtil.show(this.context,
                    ResourceHelper
                    .getStringId(this.context,
                            "bdp_error_empty_phone_no"));
            return;
        }
        
        // Every result path below hides this loading state first, so it never stays up after a
        // reply.
        viewController.loadStatusShow(
                ResourceHelper.getStringId(context, "bdp_amazing_loading"));

        //请求服务器获取短信验证码
        Hashtable<String,String> maps=new Hashtable<String, String>();
        // The same action name goes to both EventReporter and ActionLogger; keep the two in step
        // when renaming.
        maps.put("actionname","guest_up_duokuphone_send");
        EventReporter.report("sdkvdetail",maps);
        
        ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_send");
        PassportFacade.sendFeedback(viewController.getActivity(), phoneNum, "4", new ResultCallback() {
            public void handleResult(int resultCode, String resultMsg, Void data) {
                viewController.loadStatusHide();
                if (resultCode == 0) {
                    restartCountdown();
                } else if (resultCode == 113) {
                    restartCountdown();
                    com.baidu.platformsdk.utils.ToastUtil.show(
                            viewController.getContext(),
                            resultMsg);
                } else {
                    // Any other failure leaves the button enabled so the user can retry at once.
                    com.baidu.platformsdk.utils.ToastUtil.show(
                            viewController.getContext(),
                            resultMsg);
                }
            }
            
            @Override
            public void onCallback(int resultCode, String resultMsg, Object objWarpper) {
                handleResult(resultCode, resultMsg, (Void) objWarpper);
            }
        }); 
      
    }

     private void setCaptchaLoading(boolean loading) {
     if (loading) {
     // INVISIBLE rather than GONE keeps the captcha row the same width while the image swaps with
     // the spinner.
     captchaImage.setVisibility(View.INVISIBLE);
     captchaLoading.setVisibility(View.VISIBLE);
     ((AnimationDrawable)captchaLoading.getBackground()).start();
     } else {
     captchaImage.setVisibility(View.VISIBLE);
     captchaLoading.setVisibility(View.INVISIBLE);
     ((AnimationDrawable)captchaLoading.getBackground()).stop();
     }
     }


    private void bindPhone(String phoneNum, String verifyCode) {
    
    
        // Phone is checked before the code, so with both empty only the phone message is shown.
        if (TextUtils.isEmpty(phoneNum)) {
            com.baidu.platformsdk.utils.ToastUtil.show(this.context,
                    ResourceHelper.getStringId(this.context,
                            "bdp_error_empty_phone_no"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            com.baidu.platformsdk.utils.ToastUtil.show(
                    this.context,
                    ResourceHelper.getStringId(this.context,
                            "bdp_error_empty_verifycode"));
            return;
        }
        
            viewController
            .loadStatusShow(ResourceHelper
                    .getStringId(viewController.getContext(), "bdp_dialog_loading_login"));
    PassportFacade.loginWithAccountL(viewController.getContext(),
            phoneNum, verifyCode, new ResultCallback<Object>() {			
				@Override
				public void onCallback(int resultCode, String resultMsg, Object data) {
				     // Hidden before branching so every result code clears the loading state.
				     viewController.loadStatusHide();
	                    if (0 == resultCode) {
	                        Hashtable<String,String> maps=new Hashtable<String, String>();
	                        maps.put("actionname", "guest_up_duokuphone_success");
	                        EventReporter.report("sdkvdetail",maps);
	                        
	                        ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_success");
	                        // On success the analytics events go out even when no callback is set.
	                        if(callback != null) {
	                            callback.onResult(resultCode, resultMsg, data);
                        }

	                    } else if(resultCode == 95) {
	                    	// Code 95 only shows the dialog; the caller's callback is not invoked
	                    	// for it.
	                    	AccountDialogUtil.showMessageDialog(viewController.getActivity(), resultMsg, new DialogCallback() {
								
								@Override
								public void onDialogClosed() {
								}
							});
	                    	
	                    } else if(callback != null) {
	                        // All other codes, failures included, go to the caller with the
	                        // server's code and message.
	                        callback.onResult(resultCode, resultMsg, data);
	                    }
			}
		});
    }

    private void bindListeners() {
        this.phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows focus as well as content, so text set while another field has
                // focus keeps the icon hidden.
                if (phoneInput.isFocused() && s.length() > 0) {
                    // 首次有输入内容显示清除icon并打点
                    if (phoneClearIcon.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(context,
                                EventCodes.getTag(77));
                    }
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
                else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
                // Called after each edit, but enableRegisterButton enables unconditionally, so the
                // register button stays enabled whatever the inputs hold.
                enableRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                    int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {

            }
        });

        this.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && phoneInput.getText().length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeInput.isFocused()
                        && s.length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    // GONE here, unlike the INVISIBLE used for the phone icon, so this row gives
                    // up the icon's space when it is hidden.
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }
                enableRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                    int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {

            }
        });
        this.verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && verifyCodeInput.getText().length() > 0) {
                    verifyCodeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearIcon.setVisibility(View.GONE);
                }
            }
        });
        this.phoneClearIcon.setOnClickListener(this);
        this.verifyCodeClearIcon.setOnClickListener(this);
        this.verifyCodeButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.verifyCodeClearIcon.setOnClickListener(this);
        this.verifyCodeButton.setOnClickListener(this);
        this.captchaClearIcon.setOnClickListener(this);
        this.changeCaptchaButton.setOnClickListener(this);
        // Sets the register button's initial state before any text is entered.
        this.enableRegisterButton();
    }

    
    private void enableRegisterButton() {
        this.registerButton.setEnabled(true);
    }

    public void hideCaptcha() {
        this.captchaLayout.setVisibility(View.GONE);
        // Clearing the input keeps an old captcha from being sent after the row is hidden again.
        this.captchaInput.setText("");
    }

    public void showCaptcha() {
        this.captchaLayout.setVisibility(View.VISIBLE);
        // Focus moves to the captcha input so the user can type the captcha next.
        this.captchaInput.requestFocus();
        this.refreshCaptcha();
    }

    public void restartCountdown() {
        // Cancelling first keeps two timers from writing to the same button.
        if (countdown.isRunning()) {
            countdown.cancel();
        }
        countdown.start();
    }

    public void stopCountdown() {
        if (countdown.isRunning()) {
            countdown.cancel();
        }
    }

    private void refreshCaptcha() {
    }
    
    
    private void finishToLogin(){
    	// Reports result code 0 with the login string to the view controller manager when the
    	// activity finishes.
    	Context activity = this.viewController.getViewControllerManager().getActivity();
    	 this.viewController.getViewControllerManager()
         .setFinishActivityCallbackResult(
         		0,
                 activity.getString(ResourceHelper
                         .getStringId(activity,
                                 "bdp_passport_login")), null);
    }
    
    public View getRootView() {
        // Rebuilding here also re-points the static verify-code button to this instance's new
        // layout.
        if (this.rootView == null) {
            this.initView();
        }
        return this.rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal click and focus handling still
        // runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == this.phoneClearIcon) {
            this.phoneInput.setText("");
        } else if (v == this.verifyCodeClearIcon) {
            this.verifyCodeInput.setText("");
        } else if (v == this.verifyCodeButton) {
        	
        	// Both texts are read as they are; the captcha is empty whenever the captcha row has
        	// not been filled in.
        	listener.onSendCode(phoneInput.getEditableText().toString(),
                    captchaInput.getEditableText().toString());      
        } else if (v == this.registerButton) {
        	
        	//注册按钮点击打点
        	Hashtable<String,String> maps=new Hashtable<String, String>();
        	maps.put("actionname", "guest_up_duokuphone_click");
        	EventReporter.report("sdkvdetail",maps);
        	
        	 ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_click");
        
    		// The register button runs its analytics before bindPhone validates, so clicks with
    		// empty fields are still counted.
    		this.bindPhone(this.phoneInput.getEditableText().toString().toString(),
            this.verifyCodeInput.getEditableText().toString());
           

        } else if (v == this.verifyCodeClearIcon) {
            this.verifyCodeInput.setText("");
        } else if (v == this.verifyCodeButton) {
            if (captchaLayout.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(this.captchaInput.getEditableText())) {
                ToastUtil.show(
                        this.context,
                        ResourceHelper.getStringId(this.context,
                                "bdp_account_phonereg_valid_empty_captcha"));
                return;
            }

        } else if (v == this.captchaClearIcon) {
            this.captchaInput.setText("");
        } else if (v == this.changeCaptchaButton) {
            refreshCaptcha();
        }
    }

    /**
     * Static so the countdown can reach the button without holding a reference to this view.
     */
    public static Button getVerifyCodeButton() {
        return VisitorBindPhoneView.verifyCodeButton;
    }

}
