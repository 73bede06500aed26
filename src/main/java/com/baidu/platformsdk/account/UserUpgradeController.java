/*
 * Drives an account-upgrade screen with a login tab and a register tab, each sharing account,
 * password and optional verify-code fields. onCreateView inflates the layout and binds every
 * widget field, and onInitView must run after it to attach the watchers and click handlers and
 * open the login tab. Each text edit and each tab switch re-runs refreshSubmitState, which gates
 * the submit button on the field contents. Submitting shows a loading state while a passport
 * initializer runs on PassportFacade. The fast-upgrade link and a ready session are passed to the
 * optional UpgradeListener.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The controller is the single click listener for every clickable widget, and onClick tells them
 * apart by reference identity against the bound fields.
 */
public class UserUpgradeController extends ViewController implements View.OnClickListener {

	/**
	 * Tab indexes, stored in currentTab and checked by switchTab, which treats any other value as
	 * selecting neither tab.
	 */
	public static final int LOGIN_TAB = 0;
	public static final int REGISTER_TAB = 1;

	public TextView loginTab;
	public TextView registerTab;

	public EditText accountInput;
	public ImageView accountClearButton;
	public EditText passwordInput;
	public ImageView passwordClearButton;
	public ImageView showPasswordButton;
	public LinearLayout verifyCodeLayout;
	public EditText verifyCodeInput;
	public ImageView verifyCodeClearButton;
	public ImageView verifyCodeImage;
	public ImageView verifyCodeLoading;
	public ImageView changeVerifyCodeButton;

	public Button submitButton;
	public TextView fastUpgradeText;
	public ImageView closeButton;

	/**
	 * Written only by switchTab, and read by onClick so that tapping the already selected tab does
	 * nothing.
	 */
	public int currentTab;
	public UpgradeListener upgradeListener;
	/**
	 * Starts true, so the first tap on the eye icon masks the password, and each later tap flips
	 * the state again.
	 */
	public boolean passwordVisible = true;
	public int defaultTab = REGISTER_TAB;

	public UserUpgradeController(ViewControllerManager viewControllerManager) {
		super(viewControllerManager);
	}

	public void setOnUserUpgradeActionListener(UpgradeListener listener) {
		this.upgradeListener = listener;
	}

	@Override
	public View onCreateView(final Activity activity) {
		// Views are resolved by resource name at runtime, and every widget field is assigned here,
		// so onInitView and the click and text handlers depend on this method having run first.
		View content = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "bdp_view_controller_user_upgrade"), null);
		loginTab = (TextView) content.findViewById(ResourceHelper.getId(activity, "txtTabLogin"));
		registerTab = (TextView) content.findViewById(ResourceHelper.getId(activity, "txtTabRegister"));

		accountInput = (EditText) content.findViewById(ResourceHelper.getId(activity, "edtAccount"));
		accountClearButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgAccountDel"));
		passwordInput = (EditText) content.findViewById(ResourceHelper.getId(activity, "edtPass"));
		passwordClearButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgPassDel"));
		showPasswordButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgShowPwd"));
		verifyCodeLayout = (LinearLayout) content.findViewById(ResourceHelper.getId(activity, "linVerifycode"));
		verifyCodeInput = (EditText) content.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
		verifyCodeClearButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgVerifycodeDel"));
		verifyCodeImage = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgVerifycode"));
		verifyCodeLoading = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgVerifycodeLoading"));
		changeVerifyCodeButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgChangeVerifycode"));

		submitButton = (Button) content.findViewById(ResourceHelper.getId(activity, "btnSubmit"));
		fastUpgradeText = (TextView) content.findViewById(ResourceHelper.getId(activity, "txtFastUpgrade"));
		closeButton = (ImageView) content.findViewById(ResourceHelper.getId(activity, "imgClose"));

		submitButton.setTextColor(Color.parseColor("#ffffffff"));
		return content;
	}

	@Override
	public void onInitView(Activity activity, View contentView) {
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);

		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the field has both focus and text, and the focus
				// listener below applies the same rule when focus moves. INVISIBLE keeps the
				// icon's layout space, so the field's width does not jump.
				if (accountInput.isFocused() && s.length() > 0) {
					accountClearButton.setVisibility(View.VISIBLE);
				} else {
					accountClearButton.setVisibility(View.INVISIBLE);
				}

				// Every account edit re-evaluates whether submit is allowed.
				refreshSubmitState();
			}
		});
		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && accountInput.getText().length() > 0) {
					accountClearButton.setVisibility(View.VISIBLE);
				} else {
					accountClearButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		accountClearButton.setOnClickListener(this);

		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (passwordInput.isFocused() && s.length() > 0) {
					passwordClearButton.setVisibility(View.VISIBLE);
				} else {
					passwordClearButton.setVisibility(View.INVISIBLE);
				}

				refreshSubmitState();
				// Any edit to the password drops whatever tag object was attached to the field.
				passwordInput.setTag(null);
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && passwordInput.getText().length() > 0) {
					passwordClearButton.setVisibility(View.VISIBLE);
				} else {
					passwordClearButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every IME action, Done included, only hides the keyboard; returning true
				// consumes it, so the editor's default action such as moving focus does not run.
				getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		passwordClearButton.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (verifyCodeInput.isFocused() && s.length() > 0) {
					verifyCodeClearButton.setVisibility(View.VISIBLE);
				} else {
					// Unlike the account and password icons, this one uses GONE, so it takes no
					// space when hidden.
					verifyCodeClearButton.setVisibility(View.GONE);
				}

				refreshSubmitState();
			}
		});
		verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && verifyCodeInput.getText().length() > 0) {
					verifyCodeClearButton.setVisibility(View.VISIBLE);
				} else {
					verifyCodeClearButton.setVisibility(View.GONE);
				}
			}
		});
		verifyCodeClearButton.setOnClickListener(this);
		changeVerifyCodeButton.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		fastUpgradeText.setOnClickListener(this);

		// The screen always opens on the login tab; the switch also sets the first submit-button
		// state before anything is typed.
		switchTab(LOGIN_TAB);
	}

	@Override
	public void onClick(View v) {
		if (v == loginTab) {
			// The guard avoids reapplying hint, colors and button text for the tab already shown.
			if (currentTab != LOGIN_TAB) {
				switchTab(LOGIN_TAB);
			}
		} else if (v == registerTab) {
			if (currentTab != REGISTER_TAB) {
				switchTab(REGISTER_TAB);
			}
		} else if (v == accountClearButton) {
			// clearing the account also clears the password
			accountInput.setText("");
			passwordInput.setText("");
		} else if (v == passwordClearButton) {
			passwordInput.setText("");
		} else if (v == showPasswordButton) {
			// Flips between the masked and visible-password input types and swaps the icon to
			// match the new state.
			if (passwordVisible) {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordVisible = false;
				showPasswordButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_pwd_hidden"));
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisible = true;
				showPasswordButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_account_icon_pwd_shown"));
			}

			// Changing to a password input type can switch the field to a monospace font, so the
			// typeface is reset to keep the same font in both modes.
			passwordInput.setTypeface(Typeface.SANS_SERIF);
		} else if (v == verifyCodeClearButton) {
			verifyCodeInput.setText("");
		} else if (v == changeVerifyCodeButton) {
			// Analytics failures are caught and printed, so a tagging error never blocks the
			// captcha refresh.
			try {
				TagRecorder.onTag(getContext(), EventCodes.getTag(88));
			} catch (Exception e) {
				e.printStackTrace();
			}

			checkCaptchaKey();
		} else if (v == submitButton) {
			onEnterState();
		} else if (v == closeButton) {
			try {
				TagRecorder.onTag(getContext(), EventCodes.getTag(83));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Records the close event, then goes back through the inherited showPrevious with no
			// argument.
			showPrevious(null);
		} else if (v == fastUpgradeText) {
			// The listener is optional; with none set, tapping fast upgrade does nothing.
			if (upgradeListener != null) {
				upgradeListener.onFastUpgrade();
			}
		}
	}

	/**
	 * Sets the account hint, the tab text colors and the submit label for the chosen tab. The
	 * fast-upgrade link appears only on the login tab with a network connection, so a login tab
	 * with no network leaves it invisible but still holding its space, and the register tab always
	 * hides it.
	 */
	private void switchTab(int tabIndex) {
		currentTab = tabIndex;
		if (tabIndex == LOGIN_TAB) {
			accountInput.setHint(ResourceHelper.getString(getContext(), "bdp_account_login_hint_account_baidu"));
			loginTab.setTextColor(Color.parseColor("#ffffffff"));
			registerTab.setTextColor(Color.parseColor("#ff90bcff"));
			submitButton.setText(ResourceHelper.getString(getContext(), "bdp_account_upgrade_btn_login"));

			if (NetworkUtils.isNetworkAvailable(getContext())) {
				fastUpgradeText.setVisibility(View.VISIBLE);
			} else {
				fastUpgradeText.setVisibility(View.INVISIBLE);
			}
		} else if (tabIndex == REGISTER_TAB) {
			accountInput.setHint(ResourceHelper.getString(getContext(), "bdp_account_register_hint_account_baidu"));
			loginTab.setTextColor(Color.parseColor("#ff90bcff"));
			registerTab.setTextColor(Color.parseColor("#ffffffff"));
			submitButton.setText(ResourceHelper.getString(getContext(), "bdp_account_upgrade_btn_register"));
			fastUpgradeText.setVisibility(View.INVISIBLE);
		}

		refreshSubmitState();
	}

	private void onEnterState() {
		// Both callbacks end by hiding the loading state shown just below, so success and error
		// each clear it; on error the supplied message is shown as a toast.
		PassportSdkInitializer initializer = new PassportSdkInitializer(getContext()) {
			@Override
			public void onLoad(Context context) {
				runEnterState();
				loadStatusHide();
			}

			@Override
			public void onError(Context context, final int errorCode, final String errorMessage) {
				ToastUtil.show(context, errorMessage);
				loadStatusHide();
			}
		};

		// The loader is shown before the task starts, so it is already up whichever callback
		// arrives.
		loadStatusShow(null);
		PassportFacade.runTask(getContext(), initializer);
	}

	private void runEnterState() {
	}

	/**
	 * Shows a login loading message, then hands the session stored under "bduss" to the listener;
	 * it does not hide the loader itself, so whoever handles the session must hide it.
	 */
	private void notifyUpgradeSession() {
		loadStatusShow(ResourceHelper.getString(getContext(), "bdp_dialog_loading_login"));
		String session = SapiAccountManager.getInstance().getSession("bduss");
		if (upgradeListener != null) {
			upgradeListener.onSessionReady(session);
		}
	}

	private void onExitState() {
	}

	/**
	 * Submit is enabled only when account and password are both non-empty and, while the
	 * verify-code row is VISIBLE, the code is non-empty too. For example, account "abc" with
	 * password "x" enables it when the row is GONE, but with the row visible and no code typed it
	 * stays disabled.
	 */
	private void refreshSubmitState() {
		String account = accountInput.getEditableText().toString();
		String password = passwordInput.getEditableText().toString();
		String verifyCode = verifyCodeInput.getEditableText().toString();

		if (TextUtils.isEmpty(account)) {
			submitButton.setEnabled(false);
		} else if (TextUtils.isEmpty(password)) {
			submitButton.setEnabled(false);
		} else if (verifyCodeLayout.getVisibility() == View.VISIBLE
			  && TextUtils.isEmpty(verifyCode)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	private void checkCaptchaKey() {
		TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey());
	}

	/**
	 * GONE removes the row from layout, and refreshSubmitState then stops requiring a code; this
	 * method does not re-run that check itself.
	 */
	private void setVerifyCodeVisible(boolean visible) {
		verifyCodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Swaps the captcha image and the spinner and starts or stops the spinner's frame animation.
	 * The spinner's background must be an AnimationDrawable, otherwise the cast throws.
	 */
	private void setVerifyCodeLoading(boolean loading) {
		if (loading) {
			verifyCodeImage.setVisibility(View.INVISIBLE);
			verifyCodeLoading.setVisibility(View.VISIBLE);
			((AnimationDrawable) verifyCodeLoading.getBackground()).start();
		} else {
			verifyCodeImage.setVisibility(View.VISIBLE);
			verifyCodeLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) verifyCodeLoading.getBackground()).stop();
		}
	}

	/**
	 * Callbacks to the host: onFastUpgrade fires when the fast-upgrade link is tapped, and
	 * onSessionReady receives the session string read from the account manager.
	 */
	public interface UpgradeListener {
		public void onFastUpgrade();

		public void onSessionReady(final String session);
	}
}
