/*
 * Builds and runs a form that signs a visitor in with an SMS code. The form has a phone field, a
 * verification-code field, a get-code button, a submit button and a captcha row. The constructor
 * inflates the layout and routes every widget's clicks to this object's onClick. The get-code
 * button goes through the internal Callback to sendVerifyCode, whose success starts a countdown
 * task that relabels and disables that same button. The submit button goes to register, which
 * calls PassportFacade.loginWithSmsCode and forwards most outcomes to the LoginCallback given at
 * construction. A loading status is shown on the ViewController before each network call and
 * hidden when its callback returns.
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

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;

public class VisitorBindPhoneView2 implements View.OnClickListener, View.OnTouchListener {

	public Context context;
	public ViewController viewController;
	public boolean registerMode;

	public View rootView;
	public EditText phoneEdit;
	public ImageView phoneClear;
	public EditText verifyEdit;
	public ImageView verifyClear;
	/**
	 * Per instance, so the countdown task writes to the button of its own view.
	 */
	public Button getVerifyButton;
	public Button regButton;

	public LinearLayout captchaLayout;
	public EditText captchaEdit;
	public ImageView captchaClear;
	public ImageView captchaImage;
	public ImageView captchaLoading;
	public ImageView captchaRefresh;

	/**
	 * Built once in initViews. startCountdown and stopCountdown check isRunning before stopping
	 * it.
	 */
	public CountdownTask countdown;

	public LoginCallback resultCallback;

	/**
	 * onClick calls callback.onConfirm for the get-code button, so replacing this object changes
	 * what that button does. The default set in initViews forwards onConfirm to sendVerifyCode.
	 */
	public Callback callback;

	public interface Callback {
		void onClose();
		void onConfirm(String phone, String captchaCode);
		void onRegister(String phone, String verifyCode);
	}

	/**
	 * initViews runs here, so every widget field and the countdown task exist once the constructor
	 * returns; vc must already be able to supply a context.
	 */
	public VisitorBindPhoneView2(ViewController vc, boolean isRegister, LoginCallback resultCallback) {
		viewController = vc;
		this.registerMode = isRegister;
		this.resultCallback = resultCallback;

		initViews();
	}

	public void initViews() {
		// Every resource lookup below resolves through this context, so it must be set before
		// inflating.
		context = viewController.getContext();

		// The layout and all ids are resolved by name at runtime; each name must match a resource
		// in the layout, or findViewById returns null and bindListeners fails when it dereferences
		// that field.
		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_view_controller_account_visitor_bind_dk_phone"), null);

		phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPhone"));
		phoneClear = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPhoneDel"));
		verifyEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
		verifyClear = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
		getVerifyButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnGetVerifycode"));
		regButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnReg"));

		captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linCaptcha"));
		captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtCaptcha"));
		captchaClear = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaDel"));
		captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptcha"));
		captchaLoading = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgCaptchaLoading"));
		captchaRefresh = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeCaptcha"));

		// bindListeners dereferences every widget found above, so it must run after all the
		// lookups.
		bindListeners();

		countdown = new CountdownTask(viewController);

		callback = new Callback() {
			@Override
			public void onClose() {
			}
			
			@Override
			public void onConfirm(String phone, String captchaCode) {
				sendVerifyCode(phone, captchaCode);
			}

			@Override
			public void onRegister(String phone, String verifyCode) {
			}
		};
	}

	/**
	 * A running task is stopped first so each call restarts the countdown from its full length
	 * instead of continuing the old one.
	 */
	public void startCountdown() {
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
	 * Empty phone or code shows a toast and returns before any network call, so the loading status
	 * is only shown for complete input.
	 */
	private void register(final String mobile, String verifycode) {
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
			return;
		}
		if (TextUtils.isEmpty(verifycode)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_verifycode"));
			return;
		}

		viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(), "bdp_dialog_loading_login"));
		PassportFacade.loginWithSmsCode(viewController.getContext(), mobile, verifycode, new ResultCallback<Object>() {

			@Override
			public void onCallback(int code, String message, Object response) {
				viewController.loadStatusHide();

				// Code 0 logs a success event and then forwards; code 95 shows the server message
				// in a dialog and stops there; any other code is forwarded unchanged. With a null
				// resultCallback the result is dropped.
				if (code == 0) {
					ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_duokuphone_success");
					if (null == resultCallback) {
						return;
					}
				} else if (code == 95) {
					AccountDialogUtil.showMessageDialog(viewController.getActivity(), message, new DialogCallback() {
						@Override
						public void onDialogClosed() {
						}
					});
					return;
				} else {
					if (null == resultCallback) {
						return;
					}
				}
				// Reached only for code 0 or codes other than 95, and only when resultCallback is
				// set.
				resultCallback.onLoginResult(code, message, response);
			}
		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 *            手机号
	 */
	private void sendVerifyCode(final String mobile, String captchaCode) {
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
			return;
		}
		ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_duokuphone_send");
		viewController.loadStatusShow(ResourceHelper.getStringId(context, "bdp_amazing_loading"));
		PassportFacade.sendFeedback(viewController.getActivity(), mobile, "3", new ResultCallback<Void>() {

			@Override
			public void onCallback(int code, String message, Void response) {
				viewController.loadStatusHide();
				// Code 0 starts the countdown without a toast. Code 113 starts the countdown and
				// also shows the server message. Any other code only shows the message, leaving
				// the button clickable for another attempt.
				if (code == 0) {
					startCountdown();
				} else {
					if (code == 113) {
						startCountdown();
					}
					ToastUtil.show(viewController.getContext(), message);
				}
			}
		});
	}

	private void bindListeners() {
		// The clear icon shows only while the field is focused and non-empty. Tag 77 is recorded
		// only when the icon goes from INVISIBLE to VISIBLE, so typing more characters does not
		// record it again.
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneEdit.isFocused() && s.length() > 0) {
					if (phoneClear.getVisibility() == View.INVISIBLE) {
						TagRecorder.onTag(context, EventCodes.getTag(77));
					}
					phoneClear.setVisibility(View.VISIBLE);
				} else {
					phoneClear.setVisibility(View.INVISIBLE);
				}
				// Called on every edit so the submit button state follows the text.
				enableRegButton();
			}
		});
		// Applies the same visibility rule on focus changes, so the icon hides when focus leaves
		// even though the text did not change.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && phoneEdit.getText().length() > 0) {
					phoneClear.setVisibility(View.VISIBLE);
				} else {
					phoneClear.setVisibility(View.INVISIBLE);
				}
			}
		});

		verifyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (verifyEdit.isFocused() && s.length() > 0) {
					verifyClear.setVisibility(View.VISIBLE);
				} else {
					// GONE, unlike the phone icon's INVISIBLE, releases the icon's layout space.
					verifyClear.setVisibility(View.GONE);
				}
				enableRegButton();
			}
		});
		verifyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && verifyEdit.getText().length() > 0) {
					verifyClear.setVisibility(View.VISIBLE);
				} else {
					verifyClear.setVisibility(View.GONE);
				}
			}
		});

		// All click targets share onClick, which tells them apart by identity.
		phoneClear.setOnClickListener(this);
		verifyClear.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		regButton.setOnClickListener(this);

		verifyClear.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		captchaClear.setOnClickListener(this);
		captchaRefresh.setOnClickListener(this);

		// enableRegButton enables the button whatever the fields hold; empty input is caught in
		// register instead.
		enableRegButton();
	}

	private void enableRegButton() {
		regButton.setEnabled(true);
	}

	/**
	 * The row is made visible before focusing, since a hidden EditText cannot take focus.
	 */
	public void showCaptcha() {
		captchaLayout.setVisibility(View.VISIBLE);
		captchaEdit.requestFocus();

		// call refresh once the view appears
		refreshCaptcha();
	}

	/**
	 * Both branches cast the loading view's background to AnimationDrawable, so that view's
	 * background must be an animation-list or the cast throws.
	 */
	private void toggleCaptchaLoading(boolean show) {
		if (show) {
			captchaImage.setVisibility(View.INVISIBLE);
			captchaLoading.setVisibility(View.VISIBLE);
			((AnimationDrawable) captchaLoading.getBackground()).start();
		} else {
			captchaImage.setVisibility(View.VISIBLE);
			captchaLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) captchaLoading.getBackground()).stop();
		}
	}

	/**
	 * Clearing the text matters because onClick sends captchaEdit's text with each get-code click
	 * even while the row is hidden.
	 */
	public void hideCaptcha() {
		captchaLayout.setVisibility(View.GONE);

		captchaEdit.setText("");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * rootView is set in the constructor, so this only inflates again if rootView was cleared;
	 * that would replace every widget field and the countdown task.
	 */
	public View getView() {
		if (rootView == null) {
			initViews();
		}
		return rootView;
	}

	/**
	 * Branches are tested in order and the first match wins. The get-code branch passes the
	 * current phone and captcha text to callback.onConfirm.
	 */
	@Override
	public void onClick(View v) {
		if (v == phoneClear) {
			phoneEdit.setText("");
		} else if (v == verifyClear) {
			verifyEdit.setText("");
		} else if (v == getVerifyButton) {
			callback.onConfirm(phoneEdit.getEditableText().toString(), captchaEdit.getEditableText().toString());
		} else if (v == regButton) {
			ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_reg_duokuphone_click");
			register(phoneEdit.getEditableText().toString(), verifyEdit.getEditableText().toString());
		} else if (v == verifyClear) {
			verifyEdit.setText("");
		} else if (v == getVerifyButton) {
			if (captchaLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captchaEdit.getEditableText())) {
				ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_account_phonereg_valid_empty_captcha"));
			}
		} else if (v == captchaClear) {
			captchaEdit.setText("");
		} else if (v == captchaRefresh) {
			refreshCaptcha();
		}
	}

	private void refreshCaptcha() {
		
	}
	
	/**
	 * Each hook casts its Object argument to ViewController, so the handler must pass back the
	 * controller it was built with. The button it relabels is the enclosing view's
	 * getVerifyButton.
	 */
	private class CountdownTask extends CountdownHandler {
		public CountdownTask(ViewController baseViewController) {
			super(baseViewController);
		}
		
		@Override
		public void onStop(Object o) {
			showResend((ViewController) o);
		}

		@Override
		public void onProcess(Object o, int rest) {
			updateCountdown((ViewController) o, rest);
		}
		
		@Override
		public void onStart(Object o) {
			showCounting((ViewController) o);
		}
		
		public void showCounting(ViewController baseViewController) {
			// The string resource is formatted with 60 as the starting number of seconds shown.
			getVerifyButton.setText(baseViewController
					.getContext()
					.getString(
							ResourceHelper
									.getStringId(baseViewController.getContext(),
											"bdp_account_phonereg_verifycode_getting"),
							60));
			getVerifyButton.setEnabled(false);
		}
		
		public void updateCountdown(ViewController baseViewController, int rest) {
			// rest counts elapsed ticks, so the label shows 60 minus rest. For example, rest 15
			// shows 45. Once rest reaches 60, or the activity is finishing, the task is stopped
			// instead of updating a label nobody sees.
			if (rest < 60
					&& !baseViewController.getActivity().isFinishing()) {
				getVerifyButton
						.setText(baseViewController
								.getContext()
								.getString(
										ResourceHelper
												.getStringId(baseViewController
														.getContext(),
														"bdp_account_phonereg_verifycode_getting"),
										(60 - rest)));
			} else {
				stop();
			}
		}
		
		public void showResend(ViewController baseViewController) {
			// Uses setText's resource-id overload, then re-enables the button so a new code can be
			// requested.
			getVerifyButton
					.setText(ResourceHelper
							.getStringId(baseViewController.getContext(),
									"bdp_account_phonereg_verifycode_reget"));
			getVerifyButton.setEnabled(true);
		}
	}
	
	/**
	 * Sets the manager's activity result to code 0 with the localized login string and no data.
	 */
	private void finishWithResult() {
		Context context = viewController.getViewControllerManager().getActivity();
		viewController.getViewControllerManager().setFinishActivityCallbackResult(0, context.getString(ResourceHelper.getStringId(context, "bdp_passport_login")), null);
	}
}
