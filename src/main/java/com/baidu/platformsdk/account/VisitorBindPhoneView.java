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

/**
 * Screen that upgrades a guest account by binding a phone. The register button starts a pass login
 * with this object as the LoginCallback, and a successful login then runs the guest upgrade in
 * bindPhone.
 */
public class VisitorBindPhoneView implements View.OnClickListener, View.OnTouchListener,
		LoginCallback {
	private Context context;
	private View rootView;

	private EditText phoneInput;
	private ImageView phoneDeleteIcon;
	private EditText verifyCodeInput;
	private ImageView verifyCodeDeleteIcon;
	private static Button verifyCodeButton;
	private Button registerButton;

	private LinearLayout captchaLayout;
	private EditText captchaInput;
	private ImageView captchaDeleteIcon;
	private ImageView captchaImage;
	private ImageView captchaLoadingImage;
	private ImageView changeCaptchaIcon;

	private VerifyCodeCountdown countdown;

	private PhoneBindListener listener;
	private boolean hasCloseButton;
	private ViewController viewController;
	private AccountCallback callback;

	public VisitorBindPhoneView(ViewController viewController, boolean hasCloseButton, AccountCallback callback) {
		this.viewController = viewController;
		this.hasCloseButton = hasCloseButton;
		this.callback = callback;
		initView();
	}

	/**
	 * Takes the guest's "bduss" session from SapiAccountManager and hands it to the upgrade call.
	 * The loading status shown here is hidden first in the callback, on every result code.
	 */
	private void bindPhone(String verifyCode) {
		viewController.loadStatusShow(ResourceHelper.getStringId(context, "bdp_dialog_loading_account_created_login"));
		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		PassportFacade.upgradeGuestWithPhone(context, verifyCode, bduss, new ResultCallback<Object>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Object data) {
				viewController.loadStatusHide();
				// Code 0 logs the success event and then reaches the caller's callback. Any other
				// code except 95 also reaches the callback. With a null callback, nothing is
				// forwarded.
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
				callback.onResult(resultCode, resultDesc, data);
			}
		});
	}

	private void validatePhone(String phone, String captcha) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_phone_no"));
		}
	}

	/**
	 * Swaps the captcha image for the loading spinner and back. INVISIBLE keeps both views' space,
	 * so the row does not shift. The loading image's background must be an AnimationDrawable, or
	 * the cast throws.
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

			// The tag is recorded only when the delete icon goes from hidden to shown, that is, on
			// the first character after the icon was hidden, not on every keystroke. The check
			// must come before setVisibility, or it would never see INVISIBLE.
			public void afterTextChanged(Editable s) {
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

		// Mirrors the text watcher, so the delete icon only shows while the field has focus and is
		// non-empty.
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
	 * Drives the label of the verify-code button. It starts at 60, counts down on each tick and
	 * disables the button until the countdown ends.
	 */
	private class VerifyCodeCountdown extends CountdownHandler<ViewController> {
		public VerifyCodeCountdown(ViewController args) {
			super(args);
		}

		@Override
		public void onStart(ViewController args) {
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
			// While the tick value is below 60, the label shows 60 minus it; for example, 15 shows
			// 45. At 60, or once the activity is finishing, the countdown is stopped so it no
			// longer writes to a closing screen.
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
			// Restores the "get again" label and makes the button tappable again.
			verifyCodeButton.setText(ResourceHelper.getStringId(args.getContext(), "bdp_account_phonereg_verifycode_reget"));
			verifyCodeButton.setEnabled(true);
		}

	}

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
	 * Inflates the layout and looks views up by resource name through ResourceHelper.
	 * setupListeners must run after every lookup, since it dereferences all these fields at once.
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
	 * The constructor already calls initView, so this normally returns the same view each time. It
	 * rebuilds only if rootView is null.
	 */
	public View getView() {
		if (rootView == null) {
			initView();
		}
		return rootView;
	}

	/**
	 * Views are matched by identity against the stored fields, and the first matching branch wins.
	 */
	public void onClick(View v) {
		if (v == phoneDeleteIcon) {
			phoneInput.setText("");
		} else if (v == verifyCodeDeleteIcon) {
			verifyCodeInput.setText("");
		} else if (v == verifyCodeButton) {
			listener.onGetVerifyCode(phoneInput.getEditableText().toString(), captchaInput
					.getEditableText().toString());
		} else if (v == registerButton) {
			// The click is logged before the login starts, so it is counted even if the login
			// later fails. The result comes back through onLoginResult.
			ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_baiduphone_click");
			new PassLoginHelper(
					viewController.getActivity(), this)
					.startLogin("extra_login_with_username");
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
			captchaInput.setText("");
		} else if (v == changeCaptchaIcon) {
			checkCaptcha();
		}
	}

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
	 * A running countdown is stopped first, so the new start always begins at the full 60.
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
	 * Clearing the input along with hiding the row leaves no old captcha text for onClick to read
	 * later.
	 */
	public void hideCaptcha() {
		captchaLayout.setVisibility(View.GONE);
		captchaInput.setText("");
	}

	/**
	 * Shows the captcha row and moves focus into its input.
	 */
	public void showCaptcha() {
		captchaLayout.setVisibility(View.VISIBLE);
		captchaInput.requestFocus();
		checkCaptcha();
	}

}
