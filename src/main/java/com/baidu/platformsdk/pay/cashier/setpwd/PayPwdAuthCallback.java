/*
 * One callback with a single boolean result, true when authenticated.
 */
package com.baidu.platformsdk.pay.cashier.setpwd;

/** Whether the user may pay from the account's balance. */
public interface PayPwdAuthCallback {
	void onAuthResult(boolean authenticated);
}
