/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2.result;

public class GetCaptchaResult extends SapiResult {
	/** The captcha picture (PNG). */
	public byte[] captchaImage;
}
