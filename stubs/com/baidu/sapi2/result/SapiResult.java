/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2.result;

/** A passport call's outcome: 0 for success, else the server's code and message. */
public class SapiResult {

	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_CAPTCHA_REQUIRED = 257;
	public static final int RESULT_CODE_PHONE_EXIST = 6;
	public static final int RESULT_CODE_NETWORK = -201;

	private int resultCode;
	private String resultMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
