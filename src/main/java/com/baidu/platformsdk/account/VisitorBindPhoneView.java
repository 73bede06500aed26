/*
 * Provides two phone-based screens for upgrading a guest account, each reporting to a
 * LoginCallback supplied by the caller. In VisitorBindPhoneView the register button starts a login
 * through PassLoginHelper with this view as its LoginCallback; a success in onLoginResult calls
 * bindPhone, which sends the session's bduss to PassportFacade.loginWithAccessTokenBduss and
 * forwards the result. BindBdPhoneView works from a phone number and SMS code: the code button
 * calls PassportFacade.sendFeedback and restarts a countdown that keeps the button disabled, and
 * the register button calls PassportFacade.loginWithSmsCode. Both build their views and listeners
 * in the constructor, share the same clear-icon, captcha show and hide, and countdown restart
 * rules, and send result code 95 to a message dialog instead of the callback.
 */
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

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.PassLoginHelper;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.platformsdk.analytics.EventReporter;
import java.util.Hashtable;

/**
 * Implements LoginCallback itself so that the PassLoginHelper login started from the register
 * button can report back to onLoginResult.
 */
public class VisitorBindPhoneView implements View.OnClickListener, View.OnTouchListener,
		LoginCallback {
	private Context context;
	private View rootView;

	private EditText phoneInput;
	private ImageView phoneDeleteIcon;
	private EditText verifyCodeInput;
	private ImageView verifyCodeDeleteIcon;
	private Button verifyCodeButton;
	private Button registerButton;

	private LinearLayout captchaLayout;
	private EditText captchaInput;
	private ImageView captchaDeleteIcon;
	private ImageView captchaImage;
	private ImageView captchaLoadingImage;
	private ImageView changeCaptchaIcon;

	/**
	 * Created in initView after the listeners; restartCountdown and stopCountdown act on it.
	 */
	private VerifyCodeCountdown countdown;

	/**
	 * Set in initView; only onGetVerifyCode does anything, and it reaches validatePhone.
	 */
	private PhoneBindListener listener;
	private boolean hasCloseButton;
	private ViewController viewController;
	/**
	 * May be null; bindPhone then drops the login result without notice.
	 */
	private LoginCallback callback;

	public VisitorBindPhoneView(ViewController viewController, boolean hasCloseButton, LoginCallback callback) {
		this.viewController = viewController;
		this.hasCloseButton = hasCloseButton;
		this.callback = callback;
		initView();
	}

	private void bindPhone(String verifyCode) {
		viewController.loadStatusShow(ResourceHelper.getStringId(context, "bdp_dialog_loading_account_created_login"));
		// The bduss value comes from SapiAccountManager's current session, so the login that
		// reaches onLoginResult must have finished before this call.
		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		PassportFacade.loginWithAccessTokenBduss(context, verifyCode, bduss, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				// Loading is hidden before branching. Code 0 logs success and falls through to the
				// callback; code 95 shows resultDesc in a dialog and returns without a callback;
				// other codes go to the callback if one is set.
				viewController.loadStatusHide();
				if (resultCode == 0) {
					ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baiduphone_success");
					if (callback == null) {
						return;
					}
				} else if (resultCode == 95) {
					AccountDialogUtil.showMessageDialog(viewController.getActivity(), resultDesc, new DialogCallback() {
						@Override
						public void onDialogClosed() {
						}
					});
					return;
				} else {
					if (callback == null) {
						return;
					}
				}
				callback.onLoginResult(resultCode, resultDesc, data);
			}
		});
	}

	/**
	 * Shows the empty-phone toast when the number is empty; captcha is not read here.
	 */
	private void validatePhone(String phone, String captcha) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
		}
	}

	/**
	 * Requires the loading image's background to be an AnimationDrawable, since the cast fails
	 * otherwise; the captcha and spinner swap visibility so only one is shown.
	 */
	private void setCaptchaLoading(boolean loading) {
		if (loading) {
			captchaImage.setVisibility(View.INVISIBLE);
			captchaLoadingImage.setVisibility(View.VISIBLE);
			AnimationDrawable drawable = (AnimationDrawable) captchaLoadingImage
					.getBackground();
			drawable.start();
		} else {
			captchaImage.setVisibility(View.VISIBLE);
			captchaLoadingImage.setVisibility(View.INVISIBLE);
			AnimationDrawable drawable = (AnimationDrawable) captchaLoadingImage
					.getBackground();
			drawable.stop();
		}
	}

	private void setupListeners() {
		phoneInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void afterTextChanged(Editable s) {
				// Event 77 is tagged only when the icon goes from INVISIBLE to VISIBLE, so it
				// fires once per reveal rather than on every keystroke.
				if (phoneInput.isFocused() && s.length() > 0) {
					if (phoneDeleteIcon.getVisibility() == View.INVISIBLE) {
						TagRecorder.onTag(context, EventCodes.getTag(77));
					}

					phoneDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					phoneDeleteIcon.setVisibility(View.INVISIBLE);
				}
				refreshRegisterButton();
			}
		});

		phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && phoneInput.getText().length() > 0) {
					phoneDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					phoneDeleteIcon.setVisibility(View.INVISIBLE);
				}
			}
		});

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void afterTextChanged(Editable s) {
				// This icon uses GONE rather than INVISIBLE, so it gives up its layout space when
				// hidden.
				if (verifyCodeInput.isFocused() && s.length() > 0) {
					verifyCodeDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					verifyCodeDeleteIcon.setVisibility(View.GONE);
				}
				refreshRegisterButton();
			}
		});

		verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && verifyCodeInput.getText().length() > 0) {
					verifyCodeDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					verifyCodeDeleteIcon.setVisibility(View.GONE);
				}
			}
		});

		// All clicks route to onClick here, which tells sources apart by identity.
		phoneDeleteIcon.setOnClickListener(this);
		verifyCodeDeleteIcon.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		verifyCodeDeleteIcon.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);

		captchaDeleteIcon.setOnClickListener(this);
		changeCaptchaIcon.setOnClickListener(this);

		refreshRegisterButton();
	}

	/**
	 * Enables the register button unconditionally; the text watchers call it on every change.
	 */
	private void refreshRegisterButton() {
		enableRegisterButton();
	}

	private void enableRegisterButton() {
		registerButton.setEnabled(true);
	}

	private void checkCaptcha() {
		TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey());
	}

	/**
	 * Drives the verify-code button text from the count that CountdownHandler passes in, with the
	 * ViewController as the shared argument.
	 */
	private class VerifyCodeCountdown extends CountdownHandler<ViewController> {
		public VerifyCodeCountdown(ViewController args) {
			super(args);
		}

		@Override
		public void onStart(ViewController args) {
			// The button starts at 60 and stays disabled until onStop re-enables it.
			verifyCodeButton
					.setText(args
							.getContext()
							.getString(
									ResourceHelper.getStringId(args.getContext(), "bdp_account_phonereg_verifycode_getting"),
									60));
			verifyCodeButton.setEnabled(false);
		}

		@Override
		public void onProcess(ViewController args, int remaining) {
			// Shows 60 minus the count: a count of 15 shows 45. A count of 60 or more, or a
			// finishing activity, calls stop() instead of touching the button.
			if (remaining < 60 && !args.getActivity().isFinishing()) {
				verifyCodeButton
						.setText(args
								.getContext()
								.getString(
										ResourceHelper.getStringId(args.getContext(), "bdp_account_phonereg_verifycode_getting"),
										60 - remaining));
			} else {
				stop();
			}
		}

		@Override
		public void onStop(ViewController args) {
			// Switches the label to the re-get text and enables the button again.
			verifyCodeButton.setText(ResourceHelper.getStringId(args.getContext(), "bdp_account_phonereg_verifycode_reget"));
			verifyCodeButton.setEnabled(true);
		}

	}

	/**
	 * Sets result code 0 and the localized bdp_passport_login text as the finish-activity callback
	 * result on the controller's manager.
	 */
	private void finishWithLoginResult() {
		Context currentActivity = viewController.getViewControllerManager().getActivity();
		viewController
				.getViewControllerManager()
				.setFinishActivityCallbackResult(
						0,
						currentActivity.getString(ResourceHelper.getStringId(currentActivity, "bdp_passport_login")),
						null);
	}

	/**
	 * context is set first because each lookup uses it; views must exist before setupListeners
	 * dereferences them, and the register button's label is replaced with the upgrade string.
	 */
	public void initView() {
		context = viewController.getContext();
		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_view_controller_account_visitor_bind_bd_phone"), null);

		phoneInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
		phoneDeleteIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));
		verifyCodeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
		verifyCodeDeleteIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
		verifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
		registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));
		registerButton.setText(ResourceHelper.getStringId(context, "bdp_account_upgrade"));
		captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
		captchaInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
		captchaDeleteIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
		captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
		captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
		changeCaptchaIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

		setupListeners();

		// The countdown and listener are created after setupListeners, but clicks only reach them
		// through onClick, after construction ends.
		countdown = new VerifyCodeCountdown(viewController);

		listener = new PhoneBindListener() {
			@Override
			public void onReset() {
			}

			@Override
			public void onSubmit(String phone, String captcha) {
			}

			@Override
			public void onGetVerifyCode(String phone, String captcha) {
				validatePhone(phone, captcha);
			}

		};
	}

	/**
	 * Re-inflates only when rootView is null, which the constructor already prevents on the normal
	 * path.
	 */
	public View getView() {
		if (rootView == null) {
			initView();
		}
		return rootView;
	}

	public void onClick(View v) {
		if (v == phoneDeleteIcon) {
			phoneInput.setText("");
		} else if (v == verifyCodeDeleteIcon) {
			verifyCodeInput.setText("");
		} else if (v == verifyCodeButton) {
			// Passes the current phone and captcha text to the listener, which here only checks
			// for an empty phone.
			listener.onGetVerifyCode(phoneInput.getEditableText().toString(), captchaInput
					.getEditableText().toString());
		} else if (v == registerButton) {
			// Logs the click, then starts the helper login with this view as LoginCallback; phone
			// and code fields are not read on this path.
			ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baiduphone_click");
			new PassLoginHelper(
					viewController.getActivity(), this)
					.login("extra_login_with_username");
		} else if (v == verifyCodeDeleteIcon) {
			verifyCodeInput.setText("");
		} else if (v == verifyCodeButton) {
			if (captchaLayout.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(captchaInput.getEditableText())) {
				ToastUtil
						.show(context,
								ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
			}
		} else if (v == captchaDeleteIcon) {
			// Clearing the captcha leaves the captcha image as it is.
			captchaInput.setText("");
		} else if (v == changeCaptchaIcon) {
			checkCaptcha();
		}
	}

	/**
	 * Returning false leaves touches unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public interface PhoneBindListener {
		void onReset();

		void onGetVerifyCode(String phone, String captcha);

		void onSubmit(String phone, String captcha);
	}
	
	@Override
	public void onLoginResult(int resultCode, String resultDesc, Object data) {
		if (resultCode == 0) {
			bindPhone("");
		} else {
			LogUtil.error("BaiduPlatformSDK", "pass login fail");
			if (resultDesc == null) {
				resultDesc = viewController.getActivity().getString(ResourceHelper.getStringId(viewController.getActivity(), "bdp_error_fail_login"));
			}
			ToastUtil.show(viewController.getContext(), resultDesc);
		}
	}

	/**
	 * A running countdown is stopped first so start always begins from the top rather than joining
	 * a run in progress.
	 */
	public void restartCountdown() {
		if (countdown.isRunning()) {
			countdown.stop();
		}
		countdown.start();
	}
	
	public void stopCountdown() {
		if (countdown.isRunning()) {
			countdown.stop();
		}
	}

	/**
	 * Clears the captcha text when hiding, so an old entry is not read once the layout shows
	 * again.
	 */
	public void hideCaptcha() {
		captchaLayout.setVisibility(View.GONE);
		captchaInput.setText("");
	}

	/**
	 * Focuses the captcha field so the user can type at once.
	 */
	public void showCaptcha() {
		captchaLayout.setVisibility(View.VISIBLE);
		captchaInput.requestFocus();
		checkCaptcha();
	}

}

/**
 * Phone-and-SMS-code screen inflated from a separate layout; its fields are public, and bindFlag
 * is only stored.
 */
class BindBdPhoneView implements View.OnClickListener, View.OnTouchListener {
    public Context context;
    
    public ViewController viewController;
    public boolean bindFlag;
    public LoginCallback callback;
    
    public View rootView;
    public EditText phoneInput;
    public ImageView phoneClearIcon;
    public EditText verifyCodeInput;
    public ImageView verifyCodeClearIcon;
    public Button verifyCodeButton;
    public Button registerButton;
    public LinearLayout captchaLayout;
    public EditText captchaInput;
    public ImageView captchaClearIcon;
    public ImageView captchaImage;
    public ImageView captchaLoading;
    public ImageView changeCaptchaButton;
    
    public VerifyCodeCountdown countdown;
    
    /**
     * Uses the raw CountdownHandler, so each hook casts its argument back to the ViewController
     * given to the constructor.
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
            // The button stays disabled while counting, so repeat sends are blocked until
            // resetCountdown.
            getVerifyCodeButton().setEnabled(false);
        }

        public void updateCountdown(ViewController viewController, int order) {
            // Same rule as above: the label shows 60 minus order, e.g. order 20 shows 40; at 60 or
            // on a finishing activity the countdown stops.
            if (order < 60 && !viewController.getActivity()
                    .isFinishing()) {
                getVerifyCodeButton()
                        .setText(viewController.getContext()
                                .getString(ResourceHelper.getStringId(viewController.getContext(),
                                        "bdp_account_phonereg_verifycode_getting"),
                                        (60 - order)));
            } else {
                this.stop();
            }
        }

        public void resetCountdown(ViewController viewController) {
            getVerifyCodeButton().setText(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_reget"));
            // Re-enabled with the re-get label, so the user can ask for another code.
            getVerifyCodeButton().setEnabled(true);
        }
    }  
    
    public BindPhoneListener listener;
    
    /**
     * Only onSendCode is wired in initView; onBind and onCancel have empty bodies there.
     */
    public interface BindPhoneListener {
        void onSendCode(String phoneNumber, String captcha);
        void onBind(String phoneNumber, String verifyCode);
        void onCancel();
    }
    
    public BindBdPhoneView(ViewController viewController, boolean bindFlag, LoginCallback callback) {
        this.viewController = viewController;
        this.bindFlag = bindFlag;
        this.callback = callback;
        initView();
    }
    
    public void initView(){
        this.context = this.viewController.getContext();
        // Inflates the layout before any field lookup; bindListeners needs the views, and the
        // listener is created last.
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

        // An empty number returns before loading is shown, so no loading state is left on screen.
        if (TextUtils.isEmpty(phoneNum)) {
            com.baidu.platformsdk.utils.ToastUtil.show(this.context,
                    ResourceHelper
                    .getStringId(this.context,
                            "bdp_error_empty_phone_no"));
            return;
        }
        
        viewController.loadStatusShow(
                ResourceHelper.getStringId(context, "bdp_amazing_loading"));

        //请求服务器获取短信验证码
        Hashtable<String,String> maps=new Hashtable<String, String>();
        maps.put("actionname","guest_up_duokuphone_send");
        EventReporter.report("sdkvdetail",maps);
        
        ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_send");
        PassportFacade.sendFeedback(viewController.getActivity(), phoneNum, "4", new ResultCallback() {
            // Code 0 restarts the countdown; code 113 restarts it and also toasts the message; any
            // other code only toasts, leaving the button usable.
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
                    com.baidu.platformsdk.utils.ToastUtil.show(
                            viewController.getContext(),
                            resultMsg);
                }
            }
            
            @Override
            public void onCallback(int resultCode, String resultMsg, Object objWarpper) {
                // The cast to Void succeeds only when data is null.
                handleResult(resultCode, resultMsg, (Void) objWarpper);
            }
        }); 
      
    }

     /**
      * Requires captchaLoading's background to be an AnimationDrawable, since the cast fails
      * otherwise.
      */
     private void setCaptchaLoading(boolean loading) {
     if (loading) {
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
    
    
        // The phone is checked before the code, so with both empty only the phone toast is shown
        // and no request is sent.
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
    PassportFacade.loginWithSmsCode(viewController.getContext(),
            phoneNum, verifyCode, new ResultCallback<Object>() {			
				@Override
				public void onCallback(int resultCode, String resultMsg, Object data) {
				     // Loading is hidden first. Code 0 reports and logs success, then notifies the
				     // callback if set; code 95 shows a dialog and notifies no one; other codes go
				     // to the callback if set.
				     viewController.loadStatusHide();
	                    if (0 == resultCode) {
	                        Hashtable<String,String> maps=new Hashtable<String, String>();
	                        maps.put("actionname", "guest_up_duokuphone_success");
	                        EventReporter.report("sdkvdetail",maps);
	                        
	                        ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_success");
	                        if(callback != null) {
	                            callback.onLoginResult(resultCode, resultMsg, data);
                        }

	                    } else if(resultCode == 95) {
	                    	AccountDialogUtil.showMessageDialog(viewController.getActivity(), resultMsg, new DialogCallback() {
								
								@Override
								public void onDialogClosed() {
								}
							});
	                    	
	                    } else if(callback != null) {
	                        callback.onLoginResult(resultCode, resultMsg, data);
	                    }
			}
		});
    }

    private void bindListeners() {
        this.phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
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
                    // Uses GONE, so the icon frees its layout space when hidden, unlike the phone
                    // icon.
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
        // Every click source uses this view's onClick, which matches them by identity.
        this.phoneClearIcon.setOnClickListener(this);
        this.verifyCodeClearIcon.setOnClickListener(this);
        this.verifyCodeButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.verifyCodeClearIcon.setOnClickListener(this);
        this.verifyCodeButton.setOnClickListener(this);
        this.captchaClearIcon.setOnClickListener(this);
        this.changeCaptchaButton.setOnClickListener(this);
        this.enableRegisterButton();
    }

    
    /**
     * Enables the register button unconditionally; empty inputs are rejected in bindPhone instead.
     */
    private void enableRegisterButton() {
        this.registerButton.setEnabled(true);
    }

    /**
     * Clears the captcha text when hiding it, so an old value is not read later.
     */
    public void hideCaptcha() {
        this.captchaLayout.setVisibility(View.GONE);
        this.captchaInput.setText("");
    }

    public void showCaptcha() {
        this.captchaLayout.setVisibility(View.VISIBLE);
        this.captchaInput.requestFocus();
        this.refreshCaptcha();
    }

    /**
     * Stops a running countdown before starting, so a new send always restarts the count from the
     * top.
     */
    public void restartCountdown() {
        if (countdown.isRunning()) {
            countdown.stop();
        }
        countdown.start();
    }

    public void stopCountdown() {
        if (countdown.isRunning()) {
            countdown.stop();
        }
    }

    private void refreshCaptcha() {
    }
    
    
    /**
     * Sets result code 0 and the localized bdp_passport_login text as the finish-activity callback
     * result on the controller's manager.
     */
    private void finishToLogin(){
    	Context activity = this.viewController.getViewControllerManager().getActivity();
    	 this.viewController.getViewControllerManager()
         .setFinishActivityCallbackResult(
         		0,
                 activity.getString(ResourceHelper
                         .getStringId(activity,
                                 "bdp_passport_login")), null);
    }
    
    /**
     * Re-inflates only when rootView is null; the constructor already builds it.
     */
    public View getView() {
        if (this.rootView == null) {
            this.initView();
        }
        return this.rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == this.phoneClearIcon) {
            this.phoneInput.setText("");
        } else if (v == this.verifyCodeClearIcon) {
            this.verifyCodeInput.setText("");
        } else if (v == this.verifyCodeButton) {
        	
        	// Sends the current phone and captcha text to the listener, which checks for an empty
        	// phone and then asks for an SMS code.
        	listener.onSendCode(phoneInput.getEditableText().toString(),
                    captchaInput.getEditableText().toString());      
        } else if (v == this.registerButton) {
        	
        	//注册按钮点击打点
        	Hashtable<String,String> maps=new Hashtable<String, String>();
        	// The register click is reported before bindPhone validates, so attempts with empty
        	// fields are also counted.
        	maps.put("actionname", "guest_up_duokuphone_click");
        	EventReporter.report("sdkvdetail",maps);
        	
        	 ActionLogger.getInstance(viewController.getActivity()).log("guest_up_duokuphone_click");
        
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
     * Used by the inner countdown to reach the button it relabels.
     */
    public Button getVerifyCodeButton() {
        return verifyCodeButton;
    }

}
