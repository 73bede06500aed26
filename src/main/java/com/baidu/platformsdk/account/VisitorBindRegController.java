/*
 * Builds a visitor bind/registration form from a layout resource and wires each input's clear
 * icon, focus and text handling, a password visibility toggle, a close button and an agreement
 * link. The register button first initializes the passport SDK behind a loading state. Then
 * doRegister reads the account and password and submitCredentials logs in by username and
 * password, handing most outcomes to the LoginCallback. The constructor runs initViews, which runs
 * bindListeners, so every widget is found before any listener is attached. Static accessors expose
 * fields to the anonymous listeners.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

public class VisitorBindRegController implements View.OnTouchListener {
	/**
	 * Fallback agreement page, stored into agreementUrl when the passport info query fails or
	 * returns empty data.
	 */
	public static final String AGREEMENT_URL = "http://passport.example/agreement";

	public View rootView;
	public Context context;
	/**
	 * Toggle state read by the visibility icon: when true, the next click applies the masked
	 * password type and clears the flag; when false, it applies the visible password variation and
	 * sets the flag.
	 */
	public boolean passwordHidden = true;
	public ViewController viewController;
	public LoginCallback callback;
	/**
	 * Agreement page address, null until the first agreement click resolves it; later clicks open
	 * it directly without querying.
	 */
	public String agreementUrl;
	public boolean unusedFlag = true;
	public boolean bindMode;

	public TextView backView;
	public ImageView closeView;
	public EditText accountInput;
	public ImageView accountClearView;
	public EditText passwordInput;
	public ImageView passwordClearView;
	public ImageView passwordToggleView;
	public LinearLayout verifyCodeLayout;
	public EditText verifyCodeInput;
	public ImageView verifyCodeClearView;
	public ImageView verifyCodeImageView;
	public ImageView verifyCodeLoadingView;
	public ImageView changeVerifyCodeView;
	public Button registerButton;
	public TextView agreementView;

	/**
	 * Builds the views right away, so getView normally returns the root that is already inflated.
	 */
	public VisitorBindRegController(ViewController vc, boolean mode, LoginCallback cb) {
		viewController = vc;
		bindMode = mode;
		callback = cb;
		initViews();
	}

	/**
	 * Inflates the layout with no parent and finds each widget by resource name through
	 * ResourceHelper; bindListeners runs last because it dereferences every widget found here.
	 */
	private void initViews() {
		context = viewController.getContext();
		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_view_controller_account_visitor_bind_dk_regname"), null);
		backView = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtBack"));
		closeView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgClose"));
		accountInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
		accountClearView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
		passwordInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
		passwordClearView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
		passwordToggleView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPasswordShow"));
		verifyCodeLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linVerifycode"));
		verifyCodeInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtVerifycode"));
		verifyCodeClearView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeDel"));
		verifyCodeImageView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycode"));
		verifyCodeLoadingView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgVerifycodeLoading"));
		changeVerifyCodeView = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgChangeVerifycode"));
		registerButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnRegister"));
		agreementView = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtAgreement"));
		bindListeners();
	}

	private void bindListeners() {

		// Records tag 82 and finishes the hosting activity.
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getController(VisitorBindRegController.this).getActivity(), EventCodes.getTag(82));
				getController(VisitorBindRegController.this).finishActivityFromController();
			}
		});

		// edtAccount
		accountInput.setOnTouchListener(this);
		// The clear icon shows only while the field has focus and holds text, and the focus
		// listener applies the same rule so the icon hides when focus leaves; for example, typing
		// "a" while focused shows it, and deleting back to empty hides it.
		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (getAccountInput(VisitorBindRegController.this).isFocused() && s.length() > 0) {
					getAccountClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getAccountClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}

				// Every edit re-enables the register button.
				updateRegisterButton(VisitorBindRegController.this);
			}
		});
		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && getAccountInput(VisitorBindRegController.this).getText().length() > 0) {
					getAccountClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getAccountClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}
			}
		});
		accountClearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which hides the icon because the
				// length is now 0.
				getAccountInput(VisitorBindRegController.this).setText("");
			}
		});

		// edtPass
		passwordInput.setOnTouchListener(this);
		// Same focus-and-text rule for the password clear icon as for the account field.
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (getPasswordInput(VisitorBindRegController.this).isFocused() && s.length() > 0) {
					getPasswordClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getPasswordClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}

				updateRegisterButton(VisitorBindRegController.this);
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && getPasswordInput(VisitorBindRegController.this).getText().length() > 0) {
					getPasswordClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getPasswordClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}
			}
		});
		// Any editor action, including the keyboard's done key, hides the soft keyboard and is
		// consumed by returning true.
		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getController(VisitorBindRegController.this).getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		passwordClearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPasswordInput(VisitorBindRegController.this).setText("");
			}
		});
		// Records tag 101, then flips between the masked and visible password types and swaps the
		// icon to match the new state.
		passwordToggleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getController(VisitorBindRegController.this).getActivity(), EventCodes.getTag(101));
				if (isPasswordHidden(VisitorBindRegController.this)) {
					getPasswordInput(VisitorBindRegController.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					setPasswordHidden(VisitorBindRegController.this, false);
					getPasswordToggleView(VisitorBindRegController.this).setImageResource(ResourceHelper.getDrawableId(getController(VisitorBindRegController.this).getContext(), "bdp_account_icon_pwd_hidden"));
				} else {
					getPasswordInput(VisitorBindRegController.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					setPasswordHidden(VisitorBindRegController.this, true);
					getPasswordToggleView(VisitorBindRegController.this).setImageResource(ResourceHelper.getDrawableId(getController(VisitorBindRegController.this).getContext(), "bdp_account_icon_pwd_shown"));
				}

				// The typeface is set again after each input type change so both states render in
				// sans serif.
				getPasswordInput(VisitorBindRegController.this).setTypeface(Typeface.SANS_SERIF);
			}
		});

		// edtVerifycode
		verifyCodeInput.setOnTouchListener(this);
		// Same focus-and-text rule for the verification code clear icon.
		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (getVerifyCodeInput(VisitorBindRegController.this).isFocused() && s.length() > 0) {
					getVerifyCodeClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getVerifyCodeClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}

				updateRegisterButton(VisitorBindRegController.this);
			}
		});
		verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && getVerifyCodeInput(VisitorBindRegController.this).getText().length() > 0) {
					getVerifyCodeClearView(VisitorBindRegController.this).setVisibility(View.VISIBLE);
				} else {
					getVerifyCodeClearView(VisitorBindRegController.this).setVisibility(View.GONE);
				}
			}
		});
		verifyCodeClearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerifyCodeInput(VisitorBindRegController.this).setText("");
			}
		});
		changeVerifyCodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getController(VisitorBindRegController.this).getContext(), EventCodes.getTag(97));
				refreshVerifyCode(VisitorBindRegController.this);
			}
		});

		registerButton.setOnTouchListener(this);
		// Records tag 87; registration runs only after the passport SDK reports loaded.
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getController(VisitorBindRegController.this).getContext(), EventCodes.getTag(87));

				// The passport SDK must be loaded before registering. onLoad hides the loading state
				// before the registration shows its own; onError toasts the message and hides it.
				PassportSdkInitializer psi = new PassportSdkInitializer(getController(VisitorBindRegController.this).getContext()) {
					@Override
					public void onLoad(Context context) {
						getController(VisitorBindRegController.this).loadStatusHide();
						doRegisterWrapper(VisitorBindRegController.this);
					}

					@Override
					public void onError(Context context, int errorCode, String message) {
						ToastUtil.show(context, message);
						getController(VisitorBindRegController.this).loadStatusHide();
					}
				};
				// The loading state shows before runTask starts, so both callbacks have a state to
				// hide.
				getController(VisitorBindRegController.this).loadStatusShow(null);
				PassportFacade.runTask(getController(VisitorBindRegController.this).getContext(), psi);
			}
		});

		// Records tag 68; with a cached address the page opens at once, otherwise the address is
		// first fetched and cached.
		agreementView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TagRecorder.onTag(getController(VisitorBindRegController.this).getContext(), EventCodes.getTag(68));
				if (!TextUtils.isEmpty(getAgreementUrl(VisitorBindRegController.this))) {
					WebActivity.show(getController(VisitorBindRegController.this).getContext(), null, getAgreementUrl(VisitorBindRegController.this));
				} else {
					// onCallback casts the result to String and hands it to onAgreement, which
					// keeps the data on code 0 with non-empty text and otherwise uses the
					// fallback; for example, code 3 falls back, and then the page opens.
					PassportFacade.queryPassportInfo(getController(VisitorBindRegController.this).getContext(), new ResultCallback() {

						public void onAgreement(int code, String msg, String data) {
							if (code == 0 && !TextUtils.isEmpty(data)) {
								setAgreementUrl(VisitorBindRegController.this, data);
							} else {
								setAgreementUrl(VisitorBindRegController.this, AGREEMENT_URL);
							}
							WebActivity.show(getController(VisitorBindRegController.this).getContext(), null, getAgreementUrl(VisitorBindRegController.this));
						}

						@Override
						public void onCallback(int code, String msg, Object result) {
							onAgreement(code, msg, (String) result);
						}
					});
				}
			}
		});

		// The register button is enabled at setup whatever the fields hold.
		enableRegisterButton();
	}// bindListeners

	/**
	 * Inflates on demand if the root is null; otherwise it returns the root built by the
	 * constructor.
	 */
	public View getView() {
		if (rootView == null) {
			initViews();
		}
		return rootView;
	}

	/**
	 * An empty username or password toasts the matching message and returns without a request.
	 * Otherwise a login loading state shows and loginWithUsernamePassword runs.
	 */
	public void submitCredentials(String username, String password) {

		if (TextUtils.isEmpty(username)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_username"));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_password"));
			return;
		}
		viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(), "bdp_dialog_loading_login"));
		PassportFacade.loginWithUsernamePassword(viewController.getContext(), username, password, new ResultCallback<Object>() {

			@Override
			public void onCallback(int code, String msg, Object result) {
				// Loading is hidden first in every branch, including the early returns.
				getController(VisitorBindRegController.this).loadStatusHide();
				if (code == 0) {
					// Code 0 also logs a success action; with no callback set, the result goes
					// nowhere.
					ActionLogger.getInstance(getController(VisitorBindRegController.this).getActivity()).log("guest_up_bridetra_success");
					if (getCallback(VisitorBindRegController.this) == null) {
						return;
					}
				} else {
					// Code 95 shows a message dialog and stops here, so the callback never sees
					// this code.
					if (code == 95) {
						AccountDialogUtil.showMessageDialog(getController(VisitorBindRegController.this).getActivity(), msg, new DialogCallback() {

							@Override
							public void onDialogClosed() {
							}
						});
						return;
					}
					if (getCallback(VisitorBindRegController.this) == null) {
						return;
					}
				}
				// Reached for success and for every failure other than 95, only when a callback is
				// set.
				getCallback(VisitorBindRegController.this).onLoginResult(code, msg, result);
			}
		});
	}

	private void enableRegisterButton() {
		registerButton.setEnabled(true);
	}

	private void setLoadingVisible(boolean isVisible) {
		if (isVisible) {
			verifyCodeImageView.setVisibility(View.INVISIBLE);
			verifyCodeLoadingView.setVisibility(View.VISIBLE);
			((AnimationDrawable) verifyCodeLoadingView.getBackground()).start();
		} else {
			verifyCodeImageView.setVisibility(View.VISIBLE);
			verifyCodeLoadingView.setVisibility(View.INVISIBLE);
			((AnimationDrawable) verifyCodeLoadingView.getBackground()).stop();
		}
	}

	private void setVerifyCodeVisible(boolean isVisible) {
		if (isVisible) {
			verifyCodeLayout.setVisibility(View.VISIBLE);
		} else {
			verifyCodeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs the click action and normalizes only the account text through StringUtils; the password
	 * is passed exactly as typed.
	 */
	private void doRegister() {
		ActionLogger.getInstance(viewController.getActivity()).log("guest_up_bridetra_click");
		String account = StringUtils.normalize(accountInput.getEditableText().toString());
		String password = passwordInput.getEditableText().toString();
		verifyCodeInput.getEditableText().toString();

		submitCredentials(account, password);
	}

	private void refreshVerifyCode() {

	}

	/**
	 * The static accessors below read or write fields for the anonymous listeners; the setters
	 * return the value they stored.
	 */
	public static ViewController getController(VisitorBindRegController ctr) {
		return ctr.viewController;
	}

	public static void updateRegisterButton(VisitorBindRegController ctr) {
		ctr.enableRegisterButton();
	}

	public static EditText getAccountInput(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.accountInput;
	}

	public static ImageView getAccountClearView(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.accountClearView;
	}

	public static EditText getPasswordInput(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.passwordInput;
	}

	public static ImageView getPasswordClearView(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.passwordClearView;
	}

	public static EditText getVerifyCodeInput(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.verifyCodeInput;
	}

	public static ImageView getVerifyCodeClearView(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.verifyCodeClearView;
	}

	public static boolean isPasswordHidden(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.passwordHidden;
	}

	public static ImageView getPasswordToggleView(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.passwordToggleView;
	}

	public static void refreshVerifyCode(VisitorBindRegController visitorBindRegController) {
		visitorBindRegController.refreshVerifyCode();
	}

	public static void doRegisterWrapper(VisitorBindRegController visitorBindRegController) {
		visitorBindRegController.doRegister();
	}

	public static String getAgreementUrl(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.agreementUrl;
	}

	public static String setAgreementUrl(VisitorBindRegController visitorBindRegController, String a) {
		visitorBindRegController.agreementUrl = a;
		return a;
	}

	public static boolean setPasswordHidden(VisitorBindRegController visitorBindRegController, boolean b) {
		return visitorBindRegController.passwordHidden = b;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	public static LoginCallback getCallback(VisitorBindRegController visitorBindRegController) {
		return visitorBindRegController.callback;
	}
}
