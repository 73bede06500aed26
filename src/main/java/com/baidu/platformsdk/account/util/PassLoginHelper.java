/*
 * Collects an account and password in a dialog built in code and passes them to the passport
 * library's login as a MERGE login. The passport's answer becomes one LoginCallback call. Success
 * gives code 0, the passport's message and the session value named bduss. A failure, a required
 * captcha and a login type conflict all give the passport's code and message with no data.
 * Cancelling the dialog reports nothing.
 */
package com.baidu.platformsdk.account.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.platformsdk.account.LoginCallback;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.LoginDTO;
import com.baidu.sapi2.result.LoginResult;

/**
 * Logs the user in to a Baidu passport account: asks for the account and password, logs in
 * through the passport library and reports the outcome, with the passport's bduss on success.
 */
public class PassLoginHelper {

	private final Activity activity;

	private final LoginCallback callback;

	/**
	 * The callback is used for every passport outcome, so it must not be null.
	 */
	public PassLoginHelper(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** loginExtra names the login form ("extra_login_with_username": account and password). */
	public void login(String loginExtra) {
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		final EditText account = new EditText(activity);
		account.setHint(ResourceHelper.getStringId(activity, "bdp_account_login_hint_account_baidu"));
		final EditText password = new EditText(activity);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setHint(ResourceHelper.getStringId(activity, "bdp_account_login_hint_password"));
		form.addView(account);
		form.addView(password);
		// The dialog is shown on activity, so login is called on the main thread while that
		// activity is running.
		new AlertDialog.Builder(activity)
				.setTitle(ResourceHelper.getStringId(activity, "bdp_account_login_title_baidu"))
				.setView(form)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LoginDTO dto = new LoginDTO();
						// No field is checked here; empty text is sent as it is.
						dto.account = account.getText().toString();
						dto.password = password.getText().toString();
						dto.loginType = LoginDTO.LoginType.MERGE;
						passportLogin(dto);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void passportLogin(LoginDTO dto) {
		SapiAccountManager.getInstance().getAccountService().login(new com.baidu.sapi2.callback.LoginCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(LoginResult result) {
				// The bduss value is read from the passport's session after success, not from the
				// result.
				callback.onLoginResult(0, result.getResultMsg(), SapiAccountManager.getInstance().getSession("bduss"));
			}

			@Override
			public void onFailure(LoginResult result) {
				callback.onLoginResult(result.getResultCode(), result.getResultMsg(), null);
			}

			@Override
			public void onCaptchaRequired(LoginResult result) {
				// A required captcha is reported like a failure with the passport's code; no
				// captcha is offered here.
				callback.onLoginResult(result.getResultCode(), result.getResultMsg(), null);
			}

			@Override
			public void onLoginTypeConflict(LoginResult result) {
				callback.onLoginResult(result.getResultCode(), result.getResultMsg(), null);
			}
		}, dto);
	}
}
