/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2.dto;

public class LoginDTO {

	public enum LoginType {
		USERNAME, PHONE, MERGE
	}

	public String account;
	public String password;
	public String captcha;
	public LoginType loginType = LoginType.MERGE;
}
