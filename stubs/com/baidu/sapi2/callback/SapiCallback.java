/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2.callback;

public interface SapiCallback<R> {
	void onStart();

	void onFinish();

	void onSuccess(R result);

	void onFailure(R result);
}
