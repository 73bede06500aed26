/*
 * Lets helpers of the account screens, such as PassLoginHelper, report back to the screen that
 * started them.
 */
package com.baidu.platformsdk.account;

/**
 * Told the outcome of a login or bind step of the account screens: 0 for success, else the
 * server's code and message.
 */
public interface LoginCallback {
	void onLoginResult(int resultCode, String resultDesc, Object data);
}
