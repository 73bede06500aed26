/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetRegCodeResult;

public interface GetRegCodeCallback extends SapiCallback<GetRegCodeResult> {
	void onPhoneNumberExist(GetRegCodeResult result);
}
