/*
 * Shows a two-tab panel for upgrading an account: sign in to an existing account through the sapi
 * account service, or register, with an optional captcha row. Text watchers and focus listeners on
 * the three input fields keep their delete icons and the submit button's enabled state in step
 * with what has been typed. A submit click first runs a PassportSdkInitializer through
 * PassportFacade, and only its execute callback reaches doSubmit and then passportLogin. A login
 * that succeeds directly or returns from the proxy activity ends in doUpgrade, which hands the
 * session to the registered OnUserUpgradeActionListener. curIndex, the captcha row's visibility
 * and isPasswordShow are the shared state that the handlers read.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportSdkInitializer;
import com.baidu.platformsdk.passport.PassportFacade;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.SapiLoginProxyActivity;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.ConfirmDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.LoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.LoginResult;

public class UserUpgradeViewController extends ViewController implements View.OnClickListener {

	/**
	 * Tab indices stored in curIndex; doSubmit and setTab switch on these two values only, so any
	 * other value does nothing there.
	 */
	private static final int INDEX_LOGIN = 0;
	private static final int INDEX_REGISTER = 1;

	private TextView txtTabLogin;
	private TextView txtTabRegister;

	private EditText edtAccount;
	private ImageView imgAccountDel;
	private EditText edtPass;
	private ImageView imgPassDel;
	private ImageView imgShowPwd;
	/**
	 * Tracks the password field's display state for the toggle in onClick; true means the next
	 * toggle hides the text.
	 */
	private boolean isPasswordShow = true;
	private LinearLayout linVerifycode;
	private EditText edtVerifycode;
	private ImageView imgVerifycodeDel;
	private ImageView imgVerifycode;
	private ImageView imgVerifycodeLoading;
	private ImageView imgChangeVerifycode;
	private Button btnSubmit;
	private TextView txtFastUpgrade;
	private ImageView imgClose;

	/**
	 * Selected tab, written only by setTab; onInitView sets it to INDEX_LOGIN through setTab(0).
	 */
	private int curIndex;

	// sapi login proxy request code
	private int passLoginProxyRequestCode = 1;

	/**
	 * May be null; doUpgrade and the fast-upgrade click check for null before calling it.
	 */
	private OnUserUpgradeActionListener listener;

	/**
	 * Callbacks out of this panel: onLoggedIn gets the session value read after login, and
	 * onFastUpgrade fires on a click of the fast-upgrade link.
	 */
	public interface OnUserUpgradeActionListener {

		public void onLoggedIn(String session);

		public void onFastUpgrade();
	}

	public UserUpgradeViewController(ViewControllerManager manager) {
		super(manager);
	}

	/**
	 * Enables submit only when the account and password are non-empty and, while the captcha row
	 * is VISIBLE, the captcha is too. Example: account "a", password "b", row visible, captcha
	 * empty gives disabled; with the row GONE the same input gives enabled, because the captcha
	 * text is then ignored.
	 */
	private void checkInput() {
		String account = edtAccount.getEditableText().toString();
		String pass = edtPass.getEditableText().toString();
		String verifyCode = edtVerifycode.getEditableText().toString();
		if (TextUtils.isEmpty(account)) {
			btnSubmit.setEnabled(false);
		} else if (TextUtils.isEmpty(pass)) {
			btnSubmit.setEnabled(false);
		} else if (linVerifycode.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(verifyCode)) {
				btnSubmit.setEnabled(false);
			} else {
				btnSubmit.setEnabled(true);
			}
		} else {
			btnSubmit.setEnabled(true);
		}
	}

	/**
	 * The login tab logs a tag and starts a login of type MERGE; passportLogin may later rerun
	 * with PHONE or USERNAME if the service reports a type conflict.
	 */
	private void doSubmit() {
		switch (curIndex) {
		case INDEX_LOGIN:
			TagRecorder.onTag(getContext(), EventCodes.getTag(47));
			passportLogin(LoginDTO.LoginType.MERGE);
			break;
		case INDEX_REGISTER:
			TagRecorder.onTag(getContext(), EventCodes.getTag(48));
			quickUserReg();
			break;
		}
	}

	private void quickUserReg() {
	}

	/**
	 * Updates hint, tab colours and button text for the chosen tab, then rechecks the button,
	 * because the captcha row and the fields carry over between tabs.
	 */
	private void setTab(int index) {
		curIndex = index;
		switch (index) {
		case INDEX_LOGIN:
			edtAccount.setHint(ResourceHelper.getStringId(getContext(), "bdp_account_login_hint_account_baidu"));
			txtTabLogin.setTextColor(Color.parseColor("#ffffffff"));
			txtTabRegister.setTextColor(Color.parseColor("#ff90bcff"));
			btnSubmit.setText(ResourceHelper.getStringId(getContext(), "bdp_account_upgrade_btn_login"));

			// Network state is read only when the tab is set, so the fast-upgrade link does not
			// react to later connectivity changes.
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				txtFastUpgrade.setVisibility(View.INVISIBLE);
			} else {
				txtFastUpgrade.setVisibility(View.VISIBLE);
			}
			break;
		case INDEX_REGISTER:
			edtAccount.setHint(ResourceHelper.getStringId(getContext(), "bdp_account_register_hint_account_baidu"));
			txtTabLogin.setTextColor(Color.parseColor("#ff90bcff"));
			txtTabRegister.setTextColor(Color.parseColor("#ffffffff"));
			btnSubmit.setText(ResourceHelper.getStringId(getContext(), "bdp_account_upgrade_btn_register"));

			txtFastUpgrade.setVisibility(View.INVISIBLE);
			break;
		}

		checkInput();
	}

	/**
	 * GONE rather than INVISIBLE, which takes the row out of the layout; checkInput treats
	 * anything other than VISIBLE as no captcha needed.
	 */
	private void setVerifyCodeVisibility(boolean visible) {
		if (visible) {
			linVerifycode.setVisibility(View.VISIBLE);
		} else {
			linVerifycode.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the captcha image for the animated placeholder; the placeholder's background must be
	 * an AnimationDrawable or the cast throws.
	 */
	private void setVerifyCodeLoading(boolean loading) {
		if (loading) {
			imgVerifycode.setVisibility(View.INVISIBLE);
			imgVerifycodeLoading.setVisibility(View.VISIBLE);
			((AnimationDrawable) imgVerifycodeLoading.getBackground()).start();
		} else {
			imgVerifycode.setVisibility(View.VISIBLE);
			imgVerifycodeLoading.setVisibility(View.INVISIBLE);
			((AnimationDrawable) imgVerifycodeLoading.getBackground()).stop();
		}
	}

	/**
	 * login type conflict, let the user choose phone or username login
	 */
	private void showLoginTypeConfirmDialog() {
		// Skips the dialog if the activity is finishing, since showing a dialog on a finishing
		// activity can fail.
		Activity activity = getActivity();
		if (!activity.isFinishing()) {
			final ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setContent(activity.getString(ResourceHelper.getStringId(activity,
					"bdp_account_login_type_confirm")));

			dialog.setButtonA(activity.getString(ResourceHelper.getStringId(activity,
					"bdp_account_login_type_confirm_phone")), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// Reruns the whole login with an explicit type; fields are read again at click
					// time, so edits made meanwhile are used.
					passportLogin(LoginDTO.LoginType.PHONE);
				}
			});
			dialog.setButtonB(activity.getString(ResourceHelper.getStringId(activity,
					"bdp_account_login_type_confirm_username")), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					passportLogin(LoginDTO.LoginType.USERNAME);
				}
			});

			dialog.show();
		}
	}

	/**
	 * Builds a LoginDTO from the current fields and starts an asynchronous login whose callbacks
	 * drive the rest of the flow: success or proxy completion leads to doUpgrade, captcha and
	 * type-conflict replies send the user back to the form.
	 */
	private void passportLogin(LoginDTO.LoginType loginType) {
		// format account first
		String account = StringUtils.normalize(edtAccount.getEditableText().toString());
		String password = edtPass.getEditableText().toString();
		String varifyCode = edtVerifycode.getEditableText().toString();

		// login by passport
		final LoginDTO loginDTO = new LoginDTO();
		loginDTO.account = account;
		loginDTO.password = password;
		loginDTO.captcha = varifyCode;
		loginDTO.loginType = loginType;

		((LoginActivity) getActivity()).setOnActivityResultListener(new LoginActivity.OnActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (requestCode == passLoginProxyRequestCode && resultCode == Activity.RESULT_OK) {
					doUpgrade();
				}
			}
		});

		SapiAccountManager.getInstance().getAccountService().login(new LoginCallback() {
			@Override
			public void onStart() {
				loadStatusShow(ResourceHelper.getStringId(getContext(), "bdp_dialog_loading_login"));
			}

			@Override
			public void onSuccess(LoginResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass login success");
				doUpgrade();
			}

			@Override
			public void onFailure(LoginResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass login fail");

				// Falls back to a generic localized error when the service gives no result object.
				String message = null;
				if (null != result) {
					message = result.getResultMsg();
				} else {
					message = getActivity().getString(
							ResourceHelper.getStringId(getActivity(), "bdp_error_fail_login"));
				}
				ToastUtil.show(getContext(), message);
				LogUtil.log("BaiduPlatformSDK", "pass login in upgrade failed.");
			}

			@Override
			public void onFinish() {
				// Runs at the end of the request, after onStart showed the same loading indicator.
				loadStatusHide();
			}

			@Override
			public void onCaptchaRequired(LoginResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass login captcha required");
				// Order matters: the row is shown first so checkInput sees it VISIBLE and disables
				// submit until a code is typed, then the image is fetched.
				setVerifyCodeVisibility(true);
				edtVerifycode.requestFocus();
				checkInput();
				loadCaptchaImage();
			}

			@Override
			public void onLoginTypeConflict(LoginResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass login login type conflict");
				showLoginTypeConfirmDialog();
			}

			@Override
			public void onProxyActionRequired(LoginResult result) {
				LogUtil.log("BaiduPlatformSDK", "pass login proxy action required");
				// Opens the action page from the result with passLoginProxyRequestCode, which the
				// listener registered above matches on return.
				SapiLoginProxyActivity.show(getActivity(), result.action.actionTitle,
						result.action.actionUrl, passLoginProxyRequestCode);
			}
		}, loginDTO);
	}

	/**
	 * Shows the loading indicator again and passes the current "bduss" session value to the
	 * listener; without a listener the indicator is simply left showing.
	 */
	private void doUpgrade() {
		loadStatusShow(ResourceHelper.getStringId(getContext(), "bdp_dialog_loading_login"));

		String bduss = SapiAccountManager.getInstance().getSession("bduss");
		if (listener != null) {
			listener.onLoggedIn(bduss);
		}
	}

	/**
	 * load captcha image
	 */
	private void loadCaptchaImage() {
		// Fetches a new image only when the service already holds a captcha key, so a click before
		// any captcha was requested does nothing.
		if (!TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
			SapiAccountManager.getInstance().getAccountService().getCaptcha(new SapiCallback<GetCaptchaResult>() {
				@Override
				public void onStart() {
					setVerifyCodeLoading(true);

					// Clearing the field fires its text watcher, which reruns checkInput and
					// disables submit until the new code is typed.
					edtVerifycode.setText("");
				}

				@Override
				public void onSuccess(GetCaptchaResult result) {
					LogUtil.log("BaiduPlatformSDK", "pass getCaptcha success");
					// Decodes the whole returned byte array into the image view.
					Bitmap bitmap = BitmapFactory.decodeByteArray(result.captchaImage, 0,
							result.captchaImage.length);
					imgVerifycode.setImageBitmap(bitmap);
				}

				@Override
				public void onFailure(GetCaptchaResult result) {
					LogUtil.log("BaiduPlatformSDK", "pass getCaptcha fail");
				}

				@Override
				public void onFinish() {
					// Always restores the image view, on success and on failure alike, so the
					// spinner does not stay running.
					setVerifyCodeLoading(false);
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		if (view == txtTabLogin) {
			// Clicks on the tab already selected are ignored, so setTab does not rerun for no
			// change.
			if (curIndex != INDEX_LOGIN) {
				setTab(INDEX_LOGIN);
			}
		} else if (view == txtTabRegister) {
			if (curIndex != INDEX_REGISTER) {
				setTab(INDEX_REGISTER);
			}
		} else if (view == imgAccountDel) {
			// Clearing the account also clears the password.
			edtAccount.setText("");
			edtPass.setText("");
		} else if (view == imgPassDel) {
			edtPass.setText("");
		} else if (view == imgShowPwd) {
			// When shown, switch to the masked variation and the hidden icon; otherwise the
			// reverse.
			if (isPasswordShow) {
				edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isPasswordShow = false;
				imgShowPwd.setImageResource(ResourceHelper.getDrawableId(getContext(),
						"bdp_account_icon_pwd_hidden"));
			} else {
				edtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isPasswordShow = true;
				imgShowPwd.setImageResource(ResourceHelper.getDrawableId(getContext(),
						"bdp_account_icon_pwd_shown"));
			}
			// refresh
			edtPass.setTypeface(Typeface.SANS_SERIF);
		} else if (view == imgVerifycodeDel) {
			edtVerifycode.setText("");
		} else if (view == imgChangeVerifycode) {
			try {
				// Tag logging is wrapped so a failure there cannot stop the captcha refresh.
				TagRecorder.onTag(getContext(), EventCodes.getTag(88));
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadCaptchaImage();
		} else if (view == btnSubmit) {
			// The submit is deferred through this initializer: execute runs doSubmit once the
			// passport step is ready, and onPreActionFail shows the message instead; both hide the
			// indicator shown just below.
			PassportSdkInitializer action = new PassportSdkInitializer(getContext()) {
				@Override
				protected void execute(Context context) {
					doSubmit();

					loadStatusHide();
				}

				@Override
				protected void onPreActionFail(Context context, int code, String message) {
					ToastUtil.show(context, message);

					loadStatusHide();
				}
			};

			// Shown before the task starts so the user sees progress while the initializer runs.
			loadStatusShow(null);
			PassportFacade.runTask(getContext(), action);

		} else if (view == imgClose) {
			try {
				TagRecorder.onTag(getContext(), EventCodes.getTag(83));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Goes back to the previous controller in the manager's stack, with no argument
			// passed.
			showPrevious(null);
		} else if (view == txtFastUpgrade) {
			if (listener != null) {
				listener.onFastUpgrade();
			}
		}
	}

	@Override
	protected View onCreateView(Activity activity) {
		// Inflates by resource names through ResourceHelper; every lookup below must match an id
		// in that layout or the later casts and calls on the fields fail.
		View view = LayoutInflater.from(activity).inflate(
				ResourceHelper.getLayoutId(activity, "bdp_view_controller_user_upgrade"), null);

		txtTabLogin = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtTabLogin"));
		txtTabRegister = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtTabRegister"));

		edtAccount = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtAccount"));
		imgAccountDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgAccountDel"));
		edtPass = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPass"));
		imgPassDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPassDel"));
		imgShowPwd = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgShowPwd"));

		linVerifycode = (LinearLayout) view.findViewById(ResourceHelper.getId(activity, "linVerifycode"));
		edtVerifycode = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
		imgVerifycodeDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycodeDel"));
		imgVerifycode = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycode"));
		imgVerifycodeLoading = (ImageView) view.findViewById(ResourceHelper.getId(activity,
				"imgVerifycodeLoading"));
		imgChangeVerifycode = (ImageView) view.findViewById(ResourceHelper.getId(activity,
				"imgChangeVerifycode"));

		btnSubmit = (Button) view.findViewById(ResourceHelper.getId(activity, "btnSubmit"));
		txtFastUpgrade = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtFastUpgrade"));
		imgClose = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgClose"));

		btnSubmit.setTextColor(Color.parseColor("#ffffffff"));

		return view;
	}

	@Override
	protected void onInitView(Activity activity, View view) {
		txtTabLogin.setOnClickListener(this);
		txtTabRegister.setOnClickListener(this);
		edtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon appears only while the field has focus and text; the focus
				// listener below applies the same rule when focus moves.
				if (edtAccount.isFocused() && s.length() > 0) {
					imgAccountDel.setVisibility(View.VISIBLE);
				} else {
					imgAccountDel.setVisibility(View.INVISIBLE);
				}
				checkInput();
			}
		});
		edtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && edtAccount.getText().length() > 0) {
					imgAccountDel.setVisibility(View.VISIBLE);
				} else {
					imgAccountDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		imgAccountDel.setOnClickListener(this);
		edtPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edtPass.isFocused() && s.length() > 0) {
					imgPassDel.setVisibility(View.VISIBLE);
				} else {
					imgPassDel.setVisibility(View.INVISIBLE);
				}

				checkInput();

				edtPass.setTag(null);
			}
		});
		edtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && edtPass.getText().length() > 0) {
					imgPassDel.setVisibility(View.VISIBLE);
				} else {
					imgPassDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Any editor action, including the keyboard's done key, only hides the soft keyboard and
		// is consumed; it never submits.
		edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getViewControllerManager().hideSoftInput();
				return true;
			}
		});
		imgPassDel.setOnClickListener(this);
		imgShowPwd.setOnClickListener(this);
		edtVerifycode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edtVerifycode.isFocused() && s.length() > 0) {
					imgVerifycodeDel.setVisibility(View.VISIBLE);
				} else {
					// Uses GONE, unlike the INVISIBLE of the other two delete icons, so the
					// captcha row's layout closes up when the icon is hidden.
					imgVerifycodeDel.setVisibility(View.GONE);
				}
				checkInput();
			}
		});
		edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && edtVerifycode.getText().length() > 0) {
					imgVerifycodeDel.setVisibility(View.VISIBLE);
				} else {
					imgVerifycodeDel.setVisibility(View.GONE);
				}
			}
		});
		imgVerifycodeDel.setOnClickListener(this);
		imgChangeVerifycode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		txtFastUpgrade.setOnClickListener(this);

		// Starts on the login tab after all listeners are in place, which also sets the first
		// enabled state of submit.
		setTab(0);
	}

	/**
	 * Replaces any earlier listener; passing null turns the callbacks off.
	 */
	public void setOnUserUpgradeActionListener(OnUserUpgradeActionListener listener) {
		this.listener = listener;
	}
}
