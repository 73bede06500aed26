/*
 * Runs a screen that binds the current account to a phone number or email address. The user types
 * an account, asks for a verify code, then submits the account, password and code. The user type
 * of `loginUser` picks the flow. A Baidu user goes through `bindPhone` and `requestSecureAction`.
 * Any other user goes through `reportAuthBind` and `requestSecureActionWithToken`, using an access
 * token from the passport context. `accountName`, set only when a code is sent successfully, and
 * `countdown` tie the send step to the complete button, and the result handlers hide the loading
 * state and move to the next controller.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.coder.LoginContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AccountNameCodec;

import com.baidu.platformsdk.utils.AutoCompleteHelper;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

/**
 * Views are bound in `onCreateView` and wired in `onInitView`, so every listener and handler
 * assumes `onCreateView` has already run.
 */
public class VisitorBindController extends ViewController {

	public TextView titleView;
	public ImageView closeButton;
	public TextView tipView;
	public AutoCompleteTextView accountInput;
	public ImageView accountClearButton;
	public EditText passwordInput;
	public ImageView passwordClearButton;
	public ImageView passwordShowButton;
	public EditText verifyCodeInput;
	public ImageView verifyCodeClearButton;
	public Button verifyCodeButton;
	public TextView mailLoginLink;
	public Button completeButton;

	/**
	 * Read once in the constructor; its user type decides the title, tip and hint texts and which
	 * passport calls every click handler makes.
	 */
	public BDPlatformUser loginUser = null;

	/**
	 * Tracks what the password field shows now, so each click of the show button switches to the
	 * other input type and icon.
	 */
	public boolean passwordVisible = false;
	/**
	 * The account for which a verify code was last sent successfully; it stays null until the
	 * first success. `isValidAccount`, the mail link and the success screen all read it.
	 */
	public String accountName;

	/**
	 * A new instance is made on each successful send; editing the account field stops a running
	 * one.
	 */
	public VerifyCodeCountdown countdown;

	public VisitorBindController(ViewControllerManager manager) {
		super(manager);

		loginUser = BDPlatformSDK.getInstance().getLoginUserInternal(getContext());

		// With no logged-in user the controller ends its activity at once.
		if (loginUser == null) {
			finishActivityFromController();
		}
	}

	@Override
	public View onCreateView(Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view =
			inflater.inflate(ResourceHelper.getLayoutId(getContext(), "bdp_view_controller_account_visitor_bind"),
							 null);

		titleView = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtTitle"));
		closeButton = (ImageView) view.findViewById(ResourceHelper.getId(getContext(), "imgClose"));

		tipView = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtTip"));
		accountInput = (AutoCompleteTextView) view.findViewById(
				ResourceHelper.getId(getContext(), "actvAccount"));
		accountClearButton = (ImageView) view.findViewById(
				ResourceHelper.getId(getContext(), "imgAccountDel"));
		passwordInput = (EditText) view.findViewById(ResourceHelper.getId(getContext(), "edtPassword"));
		passwordClearButton = (ImageView) view.findViewById(
				ResourceHelper.getId(getContext(), "imgPasswordDel"));
		passwordShowButton = (ImageView) view.findViewById(
				ResourceHelper.getId(getContext(), "imgPasswordShow"));
		verifyCodeInput = (EditText) view.findViewById(
				ResourceHelper.getId(getContext(), "edtVerifycode"));
		verifyCodeClearButton = (ImageView) view.findViewById(
				ResourceHelper.getId(getContext(), "imgVerifycodeDel"));
		verifyCodeButton = (Button) view.findViewById(ResourceHelper.getId(getContext(),
					"btnGetVerifycode"));
		mailLoginLink = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtLoginMail"));

		completeButton = (Button) view.findViewById(ResourceHelper.getId(getContext(), "btnComplete"));
		// Forces opaque white text on the complete button, whatever the layout sets.
		completeButton.setTextColor(Color.parseColor("#ffffffff"));

		return view;
	}

	@Override
	public void onInitView(Activity activity, View view) {
		accountInput.setHintTextColor(ResourceHelper.getColor(activity, "bdp_color_text_hint"));

		// Only the Baidu branch records tag 16; both branches only swap the title, tip and hint
		// string resources.
		if ((loginUser.getUserType() == BDPlatformUser.UserType.Baidu)) {
			TagRecorder.onTag(activity, EventCodes.getTag(16));

			titleView.setText(ResourceHelper.getStringId(getContext(),
								  "bdp_account_visitor_bind_title"));

			tipView.setText(ResourceHelper.getStringId(getContext(),
								"bdp_account_visitor_bind_tip"));

			accountInput.setHint(ResourceHelper.getStringId(getContext(),
									 "bdp_account_visitor_bind_hint_account"));
		} else {
			titleView.setText(ResourceHelper.getStringId(getContext(),
								  "bdp_account_visitor_bind_title_not_baidu"));

			tipView.setText(ResourceHelper.getStringId(getContext(),
								"bdp_account_visitor_bind_tip_not_baidu"));

			accountInput.setHint(ResourceHelper.getStringId(getContext(),
									 "bdp_account_visitor_bind_hint_account_not_baidu"));
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishActivityFromController();
			}
		});

		AutoCompleteHelper.setup(accountInput);
		accountInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The clear button shows only while the field has focus and holds text; INVISIBLE
				// keeps its layout space, whereas the password clear button uses GONE.
				accountClearButton.setVisibility(accountInput.isFocused()
												 && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

				// 更改完成按钮状态
				updateCompleteButton();

				// 停止倒计时
				if (countdown != null && countdown.isRunning()) {
					countdown.stop();
				}
			}
		});
		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				accountClearButton.setVisibility(
					hasFocus && accountInput.getText().length() > 0 ? View.VISIBLE :
					View.INVISIBLE);
			}
		});
		accountClearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				accountInput.setText("");
			}
		});

		passwordInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				passwordClearButton.setVisibility(passwordInput.isFocused()
												  && s.length() > 0 ? View.VISIBLE : View.GONE);

				// 更改完成按钮状态
				updateCompleteButton();
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				passwordClearButton.setVisibility(
					hasFocus && passwordInput.getText().length() > 0 ? View.VISIBLE :
					View.GONE);
			}
		});
		// Any editor action only hides the soft keyboard; returning true consumes it, so the
		// default action (such as moving focus) does not run.
		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		passwordClearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});
		passwordShowButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Switches between the masked and the visible-password input type.
				if (passwordVisible) {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
											   | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisible = false;
					passwordShowButton.setImageResource(
							ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_unshow"));
				} else {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordVisible = true;
					passwordShowButton.setImageResource(
							ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_show"));
				}

				// 切换输入类型后会变成默认字体，重新设置字体修正
				passwordInput.setTypeface(Typeface.SANS_SERIF);
			}
		});

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				verifyCodeClearButton.setVisibility(
					verifyCodeInput.isFocused() && s.length() > 0 ? View.VISIBLE :
					View.INVISIBLE);

				// 更改完成按钮状态
				updateCompleteButton();
			}
		});
		verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				verifyCodeClearButton.setVisibility(
					hasFocus && verifyCodeInput.getText().length() > 0 ? View.VISIBLE :
					View.INVISIBLE);
			}
		});
		verifyCodeClearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				verifyCodeInput.setText("");
			}
		});

		verifyCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The account is normalized before the phone and email checks, and the same
				// normalized string is what `handleVerifyCodeSent` later stores as `accountName`.
				final String account = StringUtils.normalize(accountInput.getText().toString());
				final boolean isPhone = AccountNameCodec.isPhoneNumber(account);
				final boolean isMail = AccountNameCodec.isEmail(account);

				// Anything that is neither a phone number nor an email address only shows a toast
				// and sends no request.
				if (!isPhone && !isMail) {
					ToastUtil.show(
						getContext(),
						ResourceHelper.getStringId(getContext(), "bdp_account_visitor_bind_wrong_account"));
				} else {
					boolean result;

					if ((loginUser.getUserType() == BDPlatformUser.UserType.Baidu)) {
						result = PassportFacade.bindPhone(
									 getContext(),
									 account,
									 new ResultCallback<Void>() {
										 @Override
										 public void onCallback(int result,
																String message,
																Void data) {
											 // `isPhone` and `account` are captured at click time,
											 // so the handler stores the account the code went to
											 // even if the field has changed since.
											 handleVerifyCodeSent(
												 result,
												 message,
												 isPhone,
												 account);
										 }
									 });
					} else {
						// If there is no passport login user, the token stays null and is passed
						// on as null.
						LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
						String accessToken = null;
                        if(user!=null){
                            accessToken = user.getAccessToken();
                        }
						result = PassportFacade.reportAuthBind(
									 getContext(),
									 account,
									 accessToken,
									 new ResultCallback<Void>() {
										 @Override
										 public void onCallback(int result,
																String message,
																Void data) {
											 handleVerifyCodeSent(
												 result,
												 message,
												 isPhone,
												 account);
										 }
									 });
					}

					// The button is disabled and shows the getting text only when the call
					// returned true. `handleVerifyCodeSent` enables it again on failure, and the
					// countdown's `onStop` enables it after a success.
					if (result) {
						verifyCodeButton.setEnabled(false);
						verifyCodeButton.setText(
							ResourceHelper.getStringId(getContext(), "bdp_account_visitor_bind_verifycode_getting"));
					}
				}
			}
		});

		mailLoginLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The URL is built from `accountName`, the account the code was sent to, not from
				// the current text; an empty result falls back to the fixed homepage.
				String url = StringUtils.getMailLoginUrl(accountName);
				if (TextUtils.isEmpty(url)) {
					url = "http://www.baidu.com/";
				}
				WebActivity.show(getContext(),
								 getContext().getString(
									 ResourceHelper.getStringId(getContext(),
										 "bdp_account_visitor_bind_login_mail")), url);
			}
		});

		completeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button is enabled only when `updateCompleteButton` found all three fields
				// usable, so `account` here equals `accountName`.
				String account = StringUtils.normalize(accountInput.getEditableText().toString());
				String password = passwordInput.getEditableText().toString();
				String verifyCode = verifyCodeInput.getEditableText().toString();

				boolean result;

				if ((loginUser.getUserType() == BDPlatformUser.UserType.Baidu)) {
					result = PassportFacade.requestSecureAction(
								 getContext(),
								 account,
								 verifyCode,
								 password,
								 new ResultCallback<Object>() {
									 @Override
									 public void onCallback(int result,
															String message,
															Object obj) {
										 handleBindResult(result, message);
									 }
								 });
				} else {
					LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
					String accessToken = null;
                    if(user!=null){
                        accessToken = user.getAccessToken();
                    }
					result = PassportFacade.requestSecureActionWithToken(
								 getContext(),
								 account,
								 verifyCode,
								 password,
								 accessToken,
								 new ResultCallback<Object>() {
									 @Override
									 public void onCallback(int result,
															String message,
															Object obj) {
										 handleBindResultWithContext(result, message, obj);
									 }
								 });
				}

				// The loading state is shown only when a request went out; both bind result
				// handlers hide it on success and on failure.
				if (result) {
					loadStatusShow(null);
				}
			}
		});

		updateCompleteButton();

		super.onInitView(activity, view);
	}

	private boolean isValidAccount(String accountName) {
		// 帐号为空，不能用
		if (TextUtils.isEmpty(accountName)) {
			return false;
		}

		// 帐号与获取验证码地址不同，不能用
		if (!accountName.equals(this.accountName)) {
			return false;
		}

		if (AccountNameCodec.isPhoneNumber(accountName)
			|| AccountNameCodec.isEmail(accountName)) {
			return true;
		}

		return false;
	}

	/**
	 * Called from each field's text watcher, after a code is sent, and once at the end of
	 * `onInitView`. The button is enabled only when the account is valid and both the password and
	 * the verify code are non-empty.
	 */
	private void updateCompleteButton() {
		String accountName = StringUtils.normalize(accountInput.getEditableText().toString());
		String password = passwordInput.getEditableText().toString();
		String verifyCode = verifyCodeInput.getEditableText().toString();

		if (!isValidAccount(accountName)) {
			completeButton.setEnabled(false);
		} else if (TextUtils.isEmpty(password)) {
			completeButton.setEnabled(false);
		} else if (TextUtils.isEmpty(verifyCode)) {
			completeButton.setEnabled(false);
		} else {
			completeButton.setEnabled(true);
		}
	}

	private void handleVerifyCodeSent(int result, String message,
									  boolean isPhone, String accountName) {
		// A result of 0 means the code was sent; any other value restores the get button and shows
		// the message.
		if (result == 0) {
			// This is stored before `updateCompleteButton` runs, so the current account text can
			// now match it.
			this.accountName = accountName;
			updateCompleteButton();

			// A fresh countdown replaces the field; the old instance is no longer referenced from
			// here.
			countdown = new VerifyCodeCountdown(this);
			countdown.start();

			// The mail-login link appears only when the code went to an email address; for a phone
			// it is hidden.
			if (isPhone) {
				mailLoginLink.setVisibility(View.INVISIBLE);
				ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(),
								"bdp_account_visitor_bind_sent_tip_sms"));
			} else {
				mailLoginLink.setVisibility(View.VISIBLE);
				ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(),
								"bdp_account_visitor_bind_sent_tip_mail"));
			}
		} else {
			verifyCodeButton.setEnabled(true);
			verifyCodeButton.setText(ResourceHelper.getStringId(getContext(),
										 "bdp_account_visitor_bind_verifycode_get"));

			ToastUtil.show(getContext(), message);
		}
	}

	/**
	 * Handles the Baidu-user bind result. On success it records tag 17, sets the activity callback
	 * result and replaces this screen with the success tip screen.
	 */
	private void handleBindResult(int result, String message) {
		if (result == 0) {
			// 绑定成功，清理BDUSS
			LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
			if(user!=null)
				user.setBaiduBDUSS(null);

			TagRecorder.onTag(getActivity(), EventCodes.getTag(17));

			// The callback result is set before navigating, so the result is already stored when
			// the activity later finishes.
			setFinishActivityCallbackResult(result,
									  getContext().getString
									  (
										  ResourceHelper.getStringId(getContext(),
											  "bdp_passport_visitor_bind")), null);

			Bundle args = new Bundle();
			args.putString("bundle_key_title",
						   getContext().getString(
							   ResourceHelper.getStringId(getContext(),
								   "bdp_account_visitor_bind_title")));
			// `accountName` is the account the code was sent to; since completing needs the typed
			// account to equal it, it is also the account that was bound.
			args.putString("bundle_key_account", accountName);
			args.putString("bundle_key_tip",
						   getContext().getString(
							   ResourceHelper.getStringId(getContext(),
								   "bdp_account_visitor_bind_success_tip")));
			String remarkKey;
			// Only a phone number gets the phone remark; every other account gets the mail remark.
			if (AccountNameCodec.isPhoneNumber(accountName)) {
				remarkKey = "bdp_account_visitor_bind_success_remark_phone";
			} else {
				remarkKey = "bdp_account_visitor_bind_success_remark_mail";
			}
			args.putString("bundle_key_remark",
						   getContext().getString(
							   ResourceHelper.getStringId(getContext(),
								   remarkKey)));

			ViewControllerManager manager = getViewControllerManager();
			ViewController next = new AccountSuccessTipController(manager);

			showNextWithoutStackFromController(next, args);
		} else {
			// 错误
			if (result >= 1000) {
				TagRecorder.onTag(getActivity(), EventCodes.getTag(18));
			}

			ToastUtil.show(getContext(), message);
		}

		// The loading state is hidden on both paths, which matches the `loadStatusShow` call in
		// the complete click handler.
		loadStatusHide();
	}

	/**
	 * Handles the non-Baidu bind result. On success it clears the BDUSS and sets the callback
	 * result, then shows a guide screen if the response carries one, or otherwise ends the
	 * activity. On failure it only shows the message.
	 */
	private void handleBindResultWithContext(int result, String message, Object obj) {
		if (result == 0) {
			LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
			if(user!=null)
				user.setBaiduBDUSS(null);

			setFinishActivityCallbackResult(result,
									  getContext().getString
									  (
										  ResourceHelper.getStringId(getContext(),
											  "bdp_passport_visitor_bind")), null);

			// Navigation to the guide screen happens only when the response object is a
			// `LoginContext` with a non-null guide; in every other case the activity ends.
			if (obj != null && obj instanceof LoginContext) {
				LoginContext context = (LoginContext) obj;
				if (context.getGuide() != null) {
					ViewControllerManager manager = getViewControllerManager();
					ViewController next = new AccountUpgradeDoneController(
							manager,
							context.getGuide()
							.getTitle(),
							context.getGuide()
							.getContent());
					((AccountUpgradeDoneController) next).setButtonText(
						ResourceHelper.getString(
							getActivity(),
							"bdp_account_visitor_bind_tip_ok_not_baidu"));
					((AccountUpgradeDoneController) next).setOnOkClickListener(
						new AccountUpgradeDoneController.OnOkClickListener() {
							@Override
							public void onOkClick() {
								TagRecorder.onTag(getActivity(), EventCodes.getTag(2));
								Bundle args = new Bundle();
								// Platform type 0 opens the account login screen and type 1 opens
								// the login tabs at index 0. Any other value returns without
								// navigating, so the done screen stays up.
								int type = PassportFacade.getPlatformTypeValue(getActivity());
								switch (type) {
								case 0:
									showNextWithoutStackFromController(new AccountLoginController(
											 getViewControllerManager()), null);
									return;
								case 1:
									args.putInt("bundle_key_index", 0);
									showNextWithoutStackFromController(
										new LoginTabController(getViewControllerManager()),
										args);
									return;
								default:
									return;
								}
							}
						});
					showNextWithoutStackFromController(next, null);
				} else {
					finishActivityFromController();
				}
			} else {
				finishActivityFromController();
			}
		} else {
			// 错误
			ToastUtil.show(getContext(), message);
		}

		loadStatusHide();
	}

	/**
	 * A countdown whose callbacks get the controller as an argument, which lets this class stay
	 * static. It updates the get-code button while running and restores it when stopped.
	 */
	private static class VerifyCodeCountdown extends CountdownHandler<VisitorBindController> {

		public VerifyCodeCountdown(VisitorBindController controller) {
			super(controller);
		}

		@Override
		public void onStart(VisitorBindController controller) {
		}

		@Override
		public void onProcess(VisitorBindController controller, int elapsed) {
			// With elapsed 15 the button shows the reget text formatted with 45. Once elapsed
			// reaches 60, or the activity is finishing, it stops, which triggers `onStop`.
			if (elapsed < 60 && !controller.getActivity().isFinishing()) {
				controller.verifyCodeButton.setText(controller.getContext()
													.getString(
														ResourceHelper.getStringId(controller.getContext(),
															"bdp_account_visitor_bind_verifycode_reget"),
														60 - elapsed));
			} else {
				stop();
			}
		}

		@Override
		public void onStop(VisitorBindController controller) {
			// Reached both at the natural end of the countdown and when the account text changes;
			// either way the get-code button is enabled again with its default text.
			controller.verifyCodeButton.setText(ResourceHelper.getStringId(controller.getContext(),
													"bdp_account_visitor_bind_verifycode_get"));
			controller.verifyCodeButton.setEnabled(true);
		}

	}

}
