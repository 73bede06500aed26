/*
 * Builds and drives a phone-number login screen: onCreateView inflates the layout, looks up every
 * widget, wires listeners, and creates the countdown and the internal listener. Taps go to
 * onClick, which clears fields or hands off to requestVerifyCode or submitRegistration. Both
 * requests show a loading status, call PassportFacade, and hide the status in the callback. A
 * successful code request starts VerifyCodeCountdown, which disables and relabels the shared
 * static verify-code button until its stop.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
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
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ToastUtil;

public class PhoneRegisterController extends ViewController implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Set from getActivity() in onCreateView rather than from the method's activity argument, and
	 * used for resource lookups and toasts.
	 */
	public Context hostContext;

	public View rootView;
	public EditText phoneEdit;
	public ImageView phoneClearIcon;
	public EditText captchaEdit;
	public ImageView captchaImage;
	public ImageView captchaLoadingIcon;
	public ImageView captchaClearIcon;
	public ImageView changeCaptchaIcon;
	public LinearLayout captchaLayout;
	public EditText verifyCodeEdit;
	public ImageView verifyCodeClearIcon;
	/**
	 * Static, so all instances and the countdown share the button found by the most recent
	 * onCreateView.
	 */
	public static Button verifyCodeButton;
	public Button registerButton;

	/**
	 * Created in onCreateView, so startCountdown and stopCountdown must not run before the view
	 * exists.
	 */
	public VerifyCodeCountdown countdown;

	/**
	 * Only onGetVerifyCode does anything; the other two callbacks are empty.
	 */
	public PhoneRegisterListener listener;

	public static interface PhoneRegisterListener {
		void onGetVerifyCode(String phoneNumber, String captcha);

		void onRegister(String phoneNumber, String verifyCode);

		void onCaptchaReset();
	}

	public PhoneRegisterController(ViewControllerManager viewControllerManager) {
		super(viewControllerManager);
	}

	@Override
	public View onCreateView(Activity activity) {
		// Widget lookups below resolve ids by name through ResourceHelper rather than generated R
		// constants.
		hostContext = getActivity();
		rootView = LayoutInflater.from(hostContext).inflate(
				ResourceHelper.getLayoutId(hostContext, "bdp_view_controller_account_phonereg_dk_new"), null);

		phoneEdit = (EditText) rootView.findViewById(ResourceHelper.getId(
				hostContext, "edtPhone"));
		phoneClearIcon = (ImageView) rootView.findViewById(ResourceHelper
				.getId(hostContext, "imgPhoneDel"));
		verifyCodeEdit = (EditText) rootView.findViewById(ResourceHelper.getId(
				hostContext, "edtVerifycode"));
		verifyCodeClearIcon = (ImageView) rootView.findViewById(ResourceHelper
				.getId(hostContext, "imgVerifycodeDel"));
		verifyCodeButton = (Button) rootView.findViewById(ResourceHelper.getId(
				hostContext, "btnGetVerifycode"));
		registerButton = (Button) rootView.findViewById(ResourceHelper.getId(
				hostContext, "btnReg"));
		captchaLayout = (LinearLayout) rootView.findViewById(ResourceHelper
				.getId(hostContext, "linCaptcha"));
		captchaEdit = (EditText) rootView.findViewById(ResourceHelper.getId(
				hostContext, "edtCaptcha"));
		captchaClearIcon = (ImageView) rootView.findViewById(ResourceHelper
				.getId(hostContext, "imgCaptchaDel"));
		captchaImage = (ImageView) rootView.findViewById(ResourceHelper.getId(
				hostContext, "imgCaptcha"));
		captchaLoadingIcon = (ImageView) rootView.findViewById(ResourceHelper
				.getId(hostContext, "imgCaptchaLoading"));
		changeCaptchaIcon = (ImageView) rootView.findViewById(ResourceHelper
				.getId(hostContext, "imgChangeCaptcha"));

		// Must come after every findViewById above, because bindListeners dereferences these
		// fields.
		bindListeners();

		countdown = new VerifyCodeCountdown(this);

		listener = new PhoneRegisterListener() {
			@Override
			public void onGetVerifyCode(String phoneNumber, String captcha) {
				requestVerifyCode(phoneNumber, captcha);
			}

			@Override
			public void onRegister(String phoneNumber, String verifyCode) {
			}

			@Override
			public void onCaptchaReset() {
			}
		};

		return rootView;
	}

	/**
	 * The captcha argument is not read here; only the phone number is sent.
	 */
	private void requestVerifyCode(String phoneNumber, String captcha) {
		// An empty phone number produces a toast and no network call, so the loading status is
		// never shown.
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.show(hostContext, ResourceHelper.getStringId(
					hostContext, "bdp_error_empty_phone_no"));
			return;
		}

		loadStatusShow(ResourceHelper.getStringId(getContext(), "bdp_amazing_loading"));
		// On resultCode 0 the button countdown starts; any other code shows the server's
		// description as a toast.
		PassportFacade.sendFeedback(getActivity(), phoneNumber,
				"1", new ResultCallback<Void>() {
					@Override
					public void onCallback(int resultCode, String resultDesc,
							Void result) {
						loadStatusHide();

						if (resultCode == 0) {
							startCountdown();
						} else {
							ToastUtil.show(getContext(), resultDesc);
						}
					}
				});
	}

	/**
	 * Swaps the captcha image for an animated spinner; the spinner's background must be an
	 * AnimationDrawable or the cast fails.
	 */
	private void setCaptchaLoading(boolean start) {
		if (start) {
			captchaImage.setVisibility(View.INVISIBLE);
			captchaLoadingIcon.setVisibility(View.VISIBLE);
			((AnimationDrawable) captchaLoadingIcon.getBackground()).start();
		} else {
			captchaImage.setVisibility(View.VISIBLE);
			captchaLoadingIcon.setVisibility(View.INVISIBLE);
			((AnimationDrawable) captchaLoadingIcon.getBackground()).stop();
		}
	}

	private void bindListeners() {
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon appears only while the field is focused and non-empty.
				if (phoneEdit.isFocused() && s.length() > 0) {
					// The analytics tag fires only when the icon goes from hidden to shown, so
					// typing more characters does not record it again.
					if (phoneClearIcon.getVisibility() == View.INVISIBLE) {
						TagRecorder.onTag(hostContext,
								EventCodes.getTag(77));
					}
					phoneClearIcon.setVisibility(View.VISIBLE);
				} else {
					phoneClearIcon.setVisibility(View.INVISIBLE);
				}
				// Re-run on every edit, although enableRegisterButton enables the button whatever
				// the field contents.
				enableRegisterButton();
			}
		});
		// Focus changes keep the clear icon in step with the text watcher's rule, hiding it when
		// focus leaves.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && phoneEdit.getText().length() > 0) {
					phoneClearIcon.setVisibility(View.VISIBLE);
				} else {
					phoneClearIcon.setVisibility(View.INVISIBLE);
				}
			}
		});

		verifyCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (verifyCodeEdit.isFocused() && s.length() > 0) {
					verifyCodeClearIcon.setVisibility(View.VISIBLE);
				} else {
					// This field's icon uses GONE, while the phone field's icon uses INVISIBLE and
					// keeps its layout space.
					verifyCodeClearIcon.setVisibility(View.GONE);
				}
				enableRegisterButton();
			}
		});
		verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && verifyCodeEdit.getText().length() > 0) {
					verifyCodeClearIcon.setVisibility(View.VISIBLE);
				} else {
					verifyCodeClearIcon.setVisibility(View.GONE);
				}
			}
		});

		phoneClearIcon.setOnClickListener(this);
		verifyCodeClearIcon.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		verifyCodeClearIcon.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		captchaClearIcon.setOnClickListener(this);
		changeCaptchaIcon.setOnClickListener(this);

		enableRegisterButton();
	}

	/**
	 * Enables unconditionally; the empty-field checks happen in submitRegistration instead.
	 */
	private void enableRegisterButton() {
		registerButton.setEnabled(true);
	}

	/**
	 * Checks the phone first and then the code, so with both empty only the phone-number toast
	 * appears.
	 */
	private void submitRegistration(String phoneNo, String verifyCode) {
		if (TextUtils.isEmpty(phoneNo)) {
			ToastUtil.show(hostContext, ResourceHelper.getStringId(
					hostContext, "bdp_error_empty_phone_no"));
			return;
		}

		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.show(hostContext, ResourceHelper.getStringId(
					hostContext, "bdp_error_empty_verifycode"));
			return;
		}

		loadStatusShow(ResourceHelper.getStringId(getContext(),
				"bdp_dialog_loading_login"));
		PassportFacade.loginWithMobile(getContext(), phoneNo, verifyCode,
				new ResultCallback<Object>() {
					@Override
					public void onCallback(int resultCode, String resultDesc,
							Object result) {
						loadStatusHide();

						// On success the screen reports code 0 and the bdp_passport_login string
						// as its result; otherwise the server description is toasted and the
						// screen stays.
						if (resultCode == 0) {
							setFinishActivityCallbackResult(0,
									getContext().getString(ResourceHelper.getStringId(
											getContext(), "bdp_passport_login")), null);
						} else {
							ToastUtil.show(getContext(), resultDesc);
						}
					}
				});
	}

	/**
	 * Reports the same code-0 result as a successful login, but through the ViewControllerManager
	 * and its activity.
	 */
	private void finishLogin() {
		Context context = getViewControllerManager().getActivity();
		int loginResponseCode = 0;
		String bundleKey = context
				.getString(ResourceHelper.getStringId(context, "bdp_passport_login"));
		getViewControllerManager().setFinishActivityCallbackResult(
				loginResponseCode, bundleKey, null);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so only the widgets stored in these fields are
		// recognised.
		if (v == phoneClearIcon) {
			phoneEdit.setText("");
		} else if (v == verifyCodeClearIcon) {
			verifyCodeEdit.setText("");
		} else if (v == verifyCodeButton) {
			// Goes through the listener, which forwards to requestVerifyCode.
			listener.onGetVerifyCode(phoneEdit.getEditableText().toString(),
					captchaEdit.getEditableText().toString());
		} else if (v == registerButton) {
			submitRegistration(phoneEdit.getEditableText().toString(),
					verifyCodeEdit.getEditableText().toString());
		} else if (v == verifyCodeClearIcon) {
			verifyCodeEdit.setText("");
		} else if (v == verifyCodeButton) {
			if (captchaLayout.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(captchaEdit.getEditableText())) {
				ToastUtil
						.show(hostContext,
								ResourceHelper
										.getStringId(hostContext,
												"bdp_account_phonereg_valid_empty_captcha"));
				return;
			}
		} else if (v == captchaClearIcon) {
			captchaEdit.setText("");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events unconsumed, so normal click and focus handling still
		// runs.
		return false;
	}

	/**
	 * A running countdown is stopped first so that a new request restarts the count at 60 instead
	 * of continuing the old one.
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
	 * Clearing the text keeps a stale captcha from being sent after the row is hidden.
	 */
	public void hideCaptcha() {
		captchaLayout.setVisibility(View.GONE);
		captchaEdit.setText("");
	}

	public void showCaptcha() {
		captchaLayout.setVisibility(View.VISIBLE);
		captchaEdit.requestFocus();
	}

	// Counts down 60 seconds on the verify code button before it can be used again
	private class VerifyCodeCountdown extends CountdownHandler<ViewController> {
		/**
		 * Hands the controller to CountdownHandler, which passes it back into each onStart,
		 * onProcess and onStop call.
		 */
		public VerifyCodeCountdown(ViewController viewController) {
			super(viewController);
		}

		@Override
		public void onProcess(ViewController viewController,
				int currentSeconds) {
			// Stops at 60 elapsed seconds or once the activity is finishing; stop() then leads to
			// onStop, which re-enables the button.
			if (currentSeconds >= 60
					|| viewController.getActivity().isFinishing()) {
				stop();
			} else {
				// Shows the seconds left: for example, 15 elapsed seconds gives 60 - 15 = 45 in
				// the formatted label.
				getVerifyCodeButton().setText(
						viewController.getContext().getString(
								ResourceHelper
										.getStringId(viewController.getContext(),
												"bdp_account_phonereg_verifycode_getting"),
								Integer.valueOf(60 - currentSeconds)));
			}
		}

		@Override
		public void onStart(ViewController viewController) {
			// Starts the label at the full 60 and disables the button so a second request cannot
			// be sent during the count.
			getVerifyCodeButton().setText(
					viewController.getContext().getString(
							ResourceHelper
									.getStringId(viewController.getContext(),
											"bdp_account_phonereg_verifycode_getting"),
							Integer.valueOf(60)));
			getVerifyCodeButton().setEnabled(false);
		}

		@Override
		public void onStop(ViewController viewController) {
			// Uses setText with a string resource id, restoring the re-request label before the
			// button is re-enabled.
			getVerifyCodeButton().setText(
					ResourceHelper
							.getStringId(viewController.getContext(),
									"bdp_account_phonereg_verifycode_reget"));
			getVerifyCodeButton().setEnabled(true);
		}
	}

	/**
	 * Returns the static field, so it yields whichever button the latest onCreateView found, or
	 * null before any view has been created.
	 */
	public static Button getVerifyCodeButton() {
		return verifyCodeButton;
	}
}
