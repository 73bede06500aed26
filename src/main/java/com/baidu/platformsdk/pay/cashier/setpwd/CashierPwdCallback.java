/*
 * SetPayPwdController calls onPwdEntered only with a non-empty password.
 */
package com.baidu.platformsdk.pay.cashier.setpwd;

/** What the user did on the pay password page. */
public interface CashierPwdCallback {

	/** Went on without the password: only channels can pay. */
	void onPwdSkipped();

	void onPwdEntered(String payPassword);
}
