/*
 * Holds the three service addresses as mutable statics built from one base address, and
 * applyServerUrl rebuilds all three together. The serverUrlSet flag gives setServerUrl priority
 * over the manifest, whichever is called first.
 */
package com.baidu.platformsdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.utils.MetaDataUtil;

/**
 * The platform server's addresses. The base address is a setting: the manifest meta-data
 * BDPlatformServerUrl, which setServerUrl overrides; it defaults to a server on this machine.
 */
public class SdkConfig {

	public static final String SERVER_URL_KEY = "BDPlatformServerUrl";

	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8091/";

	/** The general service (configuration, sessions, account queries). */
	public static String SERVER_URL = DEFAULT_SERVER_URL + "service";

	/** The account service (logins, registration, binding, passwords). */
	public static String ACCOUNT_ACTION = DEFAULT_SERVER_URL + "account";

	/** The application authorisation that opens a session. */
	public static String AUTH_SERVICE = DEFAULT_SERVER_URL + "auth";

	/** When set, the login requests go here instead of their own address. */
	public static String loginUrl = "";

	/** When set, the balance query uses its alternate operation. */
	public static boolean useAlternateApi = false;

	private static boolean serverUrlSet;

	/** Takes the manifest's address unless setServerUrl has chosen one. */
	public static void init(Context context) {
		String url = MetaDataUtil.getString(context, SERVER_URL_KEY, null);
		if (!serverUrlSet && !TextUtils.isEmpty(url)) {
			applyServerUrl(url);
		}
	}

	public static void setServerUrl(String baseUrl) {
		// The flag is set so that a later init keeps this address.
		serverUrlSet = true;
		applyServerUrl(baseUrl);
	}

	private static void applyServerUrl(String baseUrl) {
		// A missing trailing slash is added, so the bases "x" and "x/" both give "x/service",
		// "x/account" and "x/auth".
		String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		SERVER_URL = base + "service";
		ACCOUNT_ACTION = base + "account";
		AUTH_SERVICE = base + "auth";
	}
}
