/*
 * Builds its whole view in code: a message line and a hidden retry button, then a hidden form with
 * account text, balance text, a password field and confirm and skip buttons. The page shows
 * loading on its first resume, and outside code takes it out of that state by calling refresh,
 * showLoadFail or showPassportInvalid; each of these hides loading and calls getView before
 * touching the fields. Button presses leave the page only through the two callbacks: retry goes to
 * the rebuild listener, and confirm and skip go to the password callback.
 */
package com.baidu.platformsdk.pay.cashier.setpwd;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.listener.ReBuildPageListener;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;

/**
 * The cashier's first page: it waits for the account's balance, then, when the account's pay
 * password is to be entered, shows the account and balance with the password field; the user
 * enters it or goes on to pay by channel only. When the balance cannot be had it says why and
 * offers to try again.
 */
public class SetPayPwdController extends ViewController {

	public ReBuildPageListener reBuildPageListener;
	public CashierPwdCallback pwdCallback;

	public String accountName;
	/**
	 * Shown by refresh in the balance line.
	 */
	public String bindAccount;

	public TextView messageText;
	public TextView accountText;
	public TextView balanceText;
	public EditText passwordEdit;
	public View formLayout;
	public Button confirmButton;
	public Button skipButton;
	public Button retryButton;

	public SetPayPwdController(ViewControllerManager manager) {
		super(manager);
	}

	public void setOnReBuildPageListener(ReBuildPageListener listener) {
		this.reBuildPageListener = listener;
	}

	public void setPwdCallback(CashierPwdCallback callback) {
		this.pwdCallback = callback;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setBindAccount(String bindAccount) {
		this.bindAccount = bindAccount;
	}

	@Override
	protected View onCreateView(Activity activity) {
		// 16 dp of padding converted to pixels for the current screen density.
		int pad = ScreenUtils.dpToPx(activity, 16);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		messageText = new TextView(activity);
		root.addView(messageText);
		retryButton = new Button(activity);
		retryButton.setText(ResourceHelper.getStringId(activity, "bdp_paycenter_retry"));
		retryButton.setVisibility(View.GONE);
		root.addView(retryButton);

		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		accountText = new TextView(activity);
		balanceText = new TextView(activity);
		passwordEdit = new EditText(activity);
		passwordEdit.setHint(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_pwd_hint"));
		// The password variation masks the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmButton = new Button(activity);
		confirmButton.setText(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_pwd_confirm"));
		skipButton = new Button(activity);
		skipButton.setText(ResourceHelper.getStringId(activity, "bdp_paycenter_pay_pwd_skip"));
		form.addView(accountText);
		form.addView(balanceText);
		form.addView(passwordEdit);
		form.addView(confirmButton);
		form.addView(skipButton);
		// The form stays hidden until refresh; before that only the message shows, and after a
		// failure the retry button too.
		form.setVisibility(View.GONE);
		formLayout = form;
		root.addView(form);
		return root;
	}

	@Override
	protected void onInitView(Activity activity, View view) {
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the failure state and shows loading before asking for a rebuild; with no
				// listener set, the page stays in the loading state.
				retryButton.setVisibility(View.GONE);
				messageText.setText(null);
				showLoading();
				if (reBuildPageListener != null) {
					reBuildPageListener.onReBuildPage();
				}
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = passwordEdit.getText().toString();
				// An empty field shows a tip and reaches no callback.
				if (TextUtils.isEmpty(password)) {
					PayTips.showNullInputTip(getContext());
					return;
				}
				if (pwdCallback != null) {
					pwdCallback.onPwdEntered(password);
				}
			}
		});
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwdCallback != null) {
					pwdCallback.onPwdSkipped();
				}
			}
		});
	}

	@Override
	public void onResume(boolean isFirst, android.os.Bundle param) {
		// Only the first resume shows loading; later resumes keep the page's current state.
		if (isFirst) {
			showLoading();
		}
	}

	@Override
	public void onPause() {
		// Loading is hidden on every pause and is not shown again on later resumes.
		hideLoading();
	}

	/** Shows the password form with the account and its balance. */
	public void refresh() {
		hideLoading();
		// The fields below are assigned only in onCreateView; getView is called first and its
		// result is not used.
		getView();
		messageText.setText(null);
		accountText.setText(accountName);
		balanceText.setText(bindAccount);
		// The retry button is not hidden here; the retry click hides it itself.
		formLayout.setVisibility(View.VISIBLE);
	}

	/** The balance could not be had: says so and offers to try again. */
	public void showLoadFail(String message) {
		hideLoading();
		getView();
		messageText.setText(message);
		formLayout.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
	}

	/** The user's session is no longer valid: says so. */
	public void showPassportInvalid(String message) {
		hideLoading();
		getView();
		messageText.setText(message);
		// Unlike showLoadFail, no retry button is offered.
		formLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		// The cast makes the null pick the String overload of loadStatusShow.
		loadStatusShow((String) null);
	}

	public void hideLoading() {
		loadStatusHide();
	}
}
