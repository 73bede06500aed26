/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2;

/** A logged-in passport account. */
public class SapiAccount {
	public String uid;
	public String username;
	public String displayname;
	public String bduss;
}
