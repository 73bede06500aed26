/*
 * Stand-in for the Baidu passport library (com.baidu.sapi2), which no registry serves: only the
 * members the platform SDK calls, talking to the sign-in stand-in server (standin.signin).
 */
package com.baidu.sapi2;

import android.content.Context;

import org.json.JSONObject;

public class SapiAccountManager {

	private static final SapiAccountManager INSTANCE = new SapiAccountManager();

	private SapiConfiguration configuration;

	private SapiAccount session;

	private final SapiAccountService accountService = new SapiAccountService(this);

	public static SapiAccountManager getInstance() {
		return INSTANCE;
	}

	public synchronized void init(SapiConfiguration configuration) {
		this.configuration = configuration;
	}

	public SapiConfiguration getConfiguration() {
		return configuration;
	}

	public SapiAccountService getAccountService() {
		return accountService;
	}

	/** The logged-in passport account, or null. */
	public synchronized SapiAccount getSession() {
		return session;
	}

	/** One field of the logged-in account ("bduss", "uid", "username", "displayname"), or null. */
	public synchronized String getSession(String key) {
		if (session == null) {
			return null;
		}
		if ("bduss".equals(key)) {
			return session.bduss;
		} else if ("uid".equals(key)) {
			return session.uid;
		} else if ("username".equals(key)) {
			return session.username;
		} else if ("displayname".equals(key)) {
			return session.displayname;
		}
		return null;
	}

	synchronized void setSession(JSONObject account) {
		if (account == null) {
			return;
		}
		SapiAccount a = new SapiAccount();
		a.uid = account.optString("uid", null);
		a.username = account.optString("username", null);
		a.displayname = account.optString("displayname", a.username);
		a.bduss = account.optString("bduss", null);
		session = a;
	}

	public synchronized void logout() {
		session = null;
	}
}
