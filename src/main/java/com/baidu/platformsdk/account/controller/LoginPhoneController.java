/*
 * Builds and drives a phone login view. The constructor inflates the layout, wires the widgets and
 * creates a countdown handler. Tapping the get-code button goes through an internal ActionListener
 * to sendVerifyCode, which asks the SAPI account service for an SMS dynamic password. Its
 * callbacks start or stop the countdown on the button, and show or hide a captcha panel whose
 * image comes from the same service. The register button opens SapiWebActivityNew, and its result
 * returns through onCallback. On success, onCallback calls loginByPhone, which hands the stored
 * "bduss" session to PassportFacade.autoLogin and, on status 0, records the finish result on the
 * view controller manager. Widget fields are shared by all these callbacks, so initViews has to
 * run before anything touches them.
 */
package com.baidu.platformsdk.account.controller;

import com.baidu.platformsdk.passport.PassportFacade;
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
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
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
 * 手机登录控制器
 */
public class LoginPhoneController implements View.OnClickListener, SapiLoginResultListener  {

	/**
	 * Hooks the click handler uses for the verify-code step; in the instance created below only
	 * actionVerifycode has a body, and it forwards to sendVerifyCode.
	 */
	public interface ActionListener {
		void actionVerifycode(String phoneNo, String captchaCode);
		void actionValid(String phoneNo, String verifycode);
		void actionClose();
	}

	private Context							context;
	private View							rootView;

	private EditText						phoneEdit;
	private ImageView						phoneDeleteImage;

	private EditText						verifycodeEdit;
	private ImageView						verifycodeDeleteImage;

	private Button 							verifycodeButton;
	private Button							registerButton;

	private LinearLayout					captchaLayout;
	private EditText						captchaEdit;
	private ImageView						captchaDeleteImage;
	private ImageView						captchaImage;
	private ImageView						captchaLoadingImage;
	private ImageView						changeCaptchaImage;

	/**
	 * Drives the countdown shown on the get-code button; a single instance is reused, so
	 * startCountdown restarts it rather than starting a second one.
	 */
	private ResetVerifyCodeGettingHandler	verifyCodeHandler;

	private ActionListener 					actionListener;

	private ViewController controller;

	/**
	 * initViews runs first because the listeners and the countdown handler work on the widget
	 * fields it assigns; guestEnabled is accepted but not read here.
	 */
	public LoginPhoneController(ViewController controller, boolean guestEnabled) {
		this.controller = controller;

		initViews();

		verifyCodeHandler = new ResetVerifyCodeGettingHandler(this.controller);

		actionListener = new ActionListener() {
			public void actionClose() {
			}
			
			public void actionValid(String phoneNo, String verifycode) {
			}
			
			public void actionVerifycode(String phoneNo, String captchaCode) {
				sendVerifyCode(phoneNo, captchaCode);
			}
		};
	}

	/**
	 * Shows a loading status, then auto-logs in with phoneNo and the current SAPI session. Status
	 * 0 logs two success events and records the finish result; 95 shows the message in a dialog
	 * whose close does nothing; any other code only toasts the message.
	 */
	private void loginByPhone(String phoneNo) {
		controller.loadStatusShow(ResourceHelper.getStringId(context, "bdp_dialog_loading_account_created_login"));

		// The session is read at call time, so this only carries a login once SAPI has stored the
		// "bduss" value.
		final String session = SapiAccountManager.getInstance().getSession("bduss");
		PassportFacade.autoLogin(context, phoneNo, session, new ResultCallback<Object>() {
			@Override
			public void onCallback(int statusCode, String message, Object data) {
				controller.loadStatusHide();

				if (statusCode == 0) {
					ActionLogger.getInstance((Context) controller.getActivity()).log("login_baiduphone_success");
					ActionLogger.getInstance((Context) controller.getActivity()).log("login_success");
					finishWithResult();
				}
				else if (statusCode == 95) {
					AccountDialogUtil.showMessageDialog(controller.getContext(), message, new DialogCallback() {

						@Override
						public void onDialogClosed() {
						}

					});
				}
				else {
					ToastUtil.show(context, message);
				}
			}
		});
	}

	/**
	 * 发送手机验证码
	 * @param phoneNo
	 * @param captchaCode
	 */
	private void sendVerifyCode(String phoneNo, String captchaCode) {
		// An empty or null phone number stops here with a toast, before any request is made or any
		// event is logged.
		if (TextUtils.isEmpty(phoneNo)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
			return;
		}

		ActionLogger.getInstance((Context) controller.getActivity()).log("login_baiduphone_send");

		// captchaCode is whatever the captcha field holds, so it is an empty string while the
		// panel is hidden.
		SapiAccountManager.getInstance().getAccountService().
				getDynamicPwd(new GetDynamicPwdCallback() {

					@Override
					public void onCaptchaRequired(GetDynamicPwdResult result) {
						// When a captcha is needed, the panel is shown and the countdown started
						// in onStart is cancelled, so the button can be pressed again after the
						// user answers.
						showCaptcha();
						stopCountdown();
					}

					@Override
					public void onSuccess(GetDynamicPwdResult result) {
						ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_sent_verifycode"));
						hideCaptcha();
					}

					@Override
					public void onStart() {
						// The countdown starts when the request begins, not when it succeeds, so
						// the button is disabled at once; the failure and captcha paths stop it
						// again.
						startCountdown();
					}

					@Override
					public void onFailure(GetDynamicPwdResult result) {

						// Result code 6 also opens the captcha panel, in addition to the log and
						// toast below.
						if (result != null && result.getResultCode() == 6) {
							showCaptcha();
						}


						if (result != null) {
							LogUtil.error("BaiduPlatformSDK",
									"pass send valid verifycode failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
							ToastUtil.show(context, result.getResultMsg());
						}

						// Runs even when result is null, so the button is always re-enabled after
						// a failure.
						stopCountdown();
					}

					@Override
					public void onFinish() {
					}
				}, phoneNo, captchaCode);
	}

	/**
	 * Swaps the captcha image for the loading image and starts or stops its animation; the loading
	 * image's background has to be an AnimationDrawable or the cast fails.
	 */
	private void setCaptchaLoading(boolean isLoading) {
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
	 * 用户通过短信方式登录，匹配验证码
	 * @param phoneNo
	 * @param smsVerifycode
	 */
	private void loginWithSms(final String phoneNo, String smsVerifycode) {
		// An empty phone returns with a toast; an empty SMS code only toasts. Otherwise the
		// dynamic-password login runs, with the loading status shown from onStart to onFinish, and
		// success continues into loginByPhone.
		if (TextUtils.isEmpty(phoneNo)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
			return;
		}
		if (TextUtils.isEmpty(smsVerifycode)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_verifycode"));
		} else {
			DynamicPwdLoginCallback dynamicPwdLoginCallback = new DynamicPwdLoginCallback() {

				public void onSuccess(DynamicPwdLoginResult result) {
					loginByPhone(phoneNo);
				}

				public void onFailure(DynamicPwdLoginResult result) {
					// 短信登录失败
					LogUtil.error("BaiduPlatformSDK",
							"pass sms login failed. result: " + result.getResultCode() + ", " + result.getResultMsg());
					ToastUtil.show(context, result.getResultMsg());
				}

				public void onStart() {
					controller.loadStatusShow(null);
				}
				
				public void onFinish() {
					controller.loadStatusHide();
				}
			};
			
			SapiAccountManager.getInstance().getAccountService().
					dynamicPwdLogin(dynamicPwdLoginCallback, phoneNo, smsVerifycode);
		}
	}

	/**
	 * Called from the constructor and from getView when rootView is null; each run inflates a
	 * fresh view, replaces every widget field and rebinds listeners.
	 */
	private void initViews() {
		context = controller.getContext();

		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_view_controller_account_phonelogin_new"), null);

		phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
		phoneDeleteImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));
		verifycodeEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
		verifycodeDeleteImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
		verifycodeButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
		registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));

		captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
		captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
		captchaDeleteImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
		captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
		captchaLoadingImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
		changeCaptchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

		bindListeners();
	}

	/**
	 * Each input's clear icon is visible only while that input is focused and non-empty; a text
	 * watcher and a focus listener apply the same rule, so the icon follows both typing and focus
	 * moves.
	 */
	private void bindListeners() {
		phoneEdit.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (phoneEdit.isFocused() && s.length() > 0) {
					// Tag 77 is recorded only on the change from hidden to shown, not on every
					// keystroke.
					if (phoneDeleteImage.getVisibility() == View.INVISIBLE) {
						// 从 "隐藏状态" 改为 "显示状态"
						TagRecorder.onTag(context, EventCodes.getTag(77));
					}
					phoneDeleteImage.setVisibility(View.VISIBLE);
				} else {
					phoneDeleteImage.setVisibility(View.INVISIBLE);
				}
				updateRegisterButton();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && phoneEdit.getText().length() > 0) {
					phoneDeleteImage.setVisibility(View.VISIBLE);
				} else {
					phoneDeleteImage.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		verifycodeEdit.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (verifycodeEdit.isFocused() && s.length() > 0) {
					verifycodeDeleteImage.setVisibility(View.VISIBLE);
				} else {
					// This icon uses GONE rather than INVISIBLE, so unlike the phone icon it gives
					// up its layout space when hidden.
					verifycodeDeleteImage.setVisibility(View.GONE);
				}
				updateRegisterButton();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
		verifycodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && verifycodeEdit.getText().length() > 0) {
					verifycodeDeleteImage.setVisibility(View.VISIBLE);
				} else {
					verifycodeDeleteImage.setVisibility(View.GONE);
				}
			}
		});
		
		// All clickable widgets route to this class's onClick, which tells them apart by identity.
		phoneDeleteImage.setOnClickListener(this);
		verifycodeDeleteImage.setOnClickListener(this);
		verifycodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		verifycodeDeleteImage.setOnClickListener(this);
		verifycodeButton.setOnClickListener(this);
		captchaDeleteImage.setOnClickListener(this);
		changeCaptchaImage.setOnClickListener(this);

		updateRegisterButton();
	}

	/**
	 * Enables the button unconditionally; it runs after every text change, so the button never
	 * depends on what was typed.
	 */
	private void updateRegisterButton() {
		registerButton.setEnabled(true);
	}

	/**
	 * 加载验证码图片
	 */
	private void loadCaptcha() {
		// An image is requested only when the service reports a non-empty captcha key; otherwise
		// nothing changes and the previous image stays.
		String captchaKey = SapiAccountManager.getInstance().getAccountService().getCaptchaKey();
		if(!TextUtils.isEmpty(captchaKey)) {
			SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
						@Override
						public void onSuccess(GetCaptchaResult result) {

							LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
							// Decodes the full byte array returned by the service into the bitmap
							// shown in the captcha image.
							Bitmap bitmap = BitmapFactory
									.decodeByteArray(result.captchaImage, 0, result.captchaImage.length);
							captchaImage.setImageBitmap(bitmap);
						}
						@Override
						public void onFailure(GetCaptchaResult result) {
							LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
						}
						@Override
						public void onStart() {
							// 清空验证码输入框的内容
							captchaEdit.setText("");
							setCaptchaLoading(true);
						}
						@Override
						public void onFinish() {
							setCaptchaLoading(false);
						}
					}
			);
		}
	}

	/**
	 * Reads the status text through the manager's activity, then records result code 0 with that
	 * text and null data.
	 */
	private void finishWithResult() {
		Context activity = controller.getViewControllerManager().getActivity();
		String statusText = activity.getString(ResourceHelper.getStringId(activity, "bdp_passport_login"));
		controller.getViewControllerManager().setFinishActivityCallbackResult(0, statusText, null);
	}

	/**
	 * The constructor already inflates the view, so this usually returns the existing one.
	 */
	public View getView() {
		if (rootView == null) initViews();

		return rootView;
	}

	public void startCountdown() {
		// Stopping a running countdown before starting means a repeated request restarts from the
		// full count.
		if (verifyCodeHandler.isRunning()) {
			verifyCodeHandler.stop();
		}
		verifyCodeHandler.start();
	}

	public void stopCountdown() {
		if (verifyCodeHandler.isRunning()) {
			verifyCodeHandler.stop();
		}
	}

	public void hideCaptcha() {
		// Hiding also clears the entered captcha, so the next sendVerifyCode sends an empty
		// string.
		captchaLayout.setVisibility(View.GONE);
		captchaEdit.setText("");
	}

	public void showCaptcha() {
		// Showing moves focus to the captcha input and fetches a fresh image.
		captchaLayout.setVisibility(View.VISIBLE);
		captchaEdit.requestFocus();
		loadCaptcha();
	}

	/**
	 * 登陆回调
	 * @param i
	 * @param s
	 * @param o
	 */
	@Override
	public void onCallback(int i, String s, Object o) {
		// A non-zero status toasts s, falling back to the localized login-failure text when s is
		// null. Status 0 continues into loginByPhone with an empty phone number and the stored
		// session.
		if (i != 0) {
			LogUtil.log("BaiduPlatformSDK", "pass login fail");
			if (s == null) {
				s = controller.getActivity().getString(ResourceHelper.getStringId(controller.getActivity(), "bdp_error_fail_login"));
			}
			ToastUtil.show(controller.getContext(), s);
		} else {
			loginByPhone("");
		}
	}

	/**
	 * Maps the CountdownHandler hooks onto the get-code button's text and enabled state; the
	 * controller given to super comes back as Object in each hook and is cast to ViewController.
	 */
	private class ResetVerifyCodeGettingHandler extends CountdownHandler {

		public ResetVerifyCodeGettingHandler(ViewController controller) {
			super(controller);
		}

		@Override
		protected void onStart(Object controller) {
			showStartState((ViewController) controller);
		}

		@Override
		protected void onProcess(Object controller, int tick) {
			showProgress((ViewController) controller, tick);
		}

		@Override
		protected void onStop(Object controller) {
			showStopState((ViewController) controller);
		}

		protected void showStartState(ViewController v) {
			// The start state formats the getting text with 60 and disables the button.
			verifycodeButton.setText(v.getContext().getString(
					ResourceHelper.getStringId(v.getContext(), "bdp_account_phonereg_verifycode_getting"), 60));
			verifycodeButton.setEnabled(false);
		}

		protected void showStopState(ViewController v) {
			verifycodeButton.setText(ResourceHelper.getStringId(v.getContext(), "bdp_account_phonereg_verifycode_reget"));
			verifycodeButton.setEnabled(true);
		}

		protected void showProgress(ViewController v, int tick) {
			// Each tick shows the remaining count, for example tick 1 shows 59 and tick 59 shows
			// 1. Tick 60, or a finishing activity, calls stop instead.
			if (tick < 60 && !v.getActivity().isFinishing()) {
				verifycodeButton.setText(v.getContext().getString(
						ResourceHelper.getStringId(v.getContext(), "bdp_account_phonereg_verifycode_getting"), 60 - tick));
			} else {
				stop();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == phoneDeleteImage) { // 清空手机号码输入框
			phoneEdit.setText("");
		} else if (v == verifycodeDeleteImage) { // 去除短信验证码
			verifycodeEdit.setText("");
		} else if (v == verifycodeButton) { // 获取短信验证码
			// Sends the phone text and the current captcha text, even when the captcha panel is
			// hidden.
			actionListener.actionVerifycode(phoneEdit.getEditableText().toString(),
					captchaEdit.getEditableText().toString());
		} else if (v == registerButton) {
			ActionLogger.getInstance((Context) controller.getActivity()).log("login_baiduphone_click");
			
			// Opens the SAPI web activity with mode 6 and this object as the result listener, so
			// the outcome arrives in onCallback.
			SapiWebActivityNew.show(controller.getActivity(), 6, this);
		} else if (v == verifycodeDeleteImage) {
			verifycodeEdit.setText("");
		} else if (v == verifycodeButton) {
			if (this.captchaLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(this.captchaEdit.getEditableText())) {
					ToastUtil.show(context,
							ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
				}
			}
		} else if (v == captchaDeleteImage) {
			captchaEdit.setText("");
		} else if (v == changeCaptchaImage) {
			// Tapping the change icon requests a new captcha image through the same path used when
			// the panel opens.
			loadCaptcha();
		}
	}
}
