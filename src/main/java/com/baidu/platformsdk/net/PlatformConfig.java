/*
 * Process-wide singleton shared by all requests. init stores the application context and the
 * game's credentials and points SdkConfig at the manifest's server. AuthRequest later fills in the
 * session id, config version and product line from the server's reply. RequestDispatcher puts the
 * app id and session id into every request envelope.
 */
package com.baidu.platformsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.config.ProductLineInfo;
import com.baidu.platformsdk.core.SdkEventListener;
import com.baidu.platformsdk.utils.LogUtil;

/**
 * The platform's running settings: the game's app id and key, the session the server opened for
 * them, the platform type, and the hand-over of a logged-in user to the passport context.
 */
public class PlatformConfig {

	private static final PlatformConfig INSTANCE = new PlatformConfig();

	private Context context;
	private String appId;
	private String appKey;
	/**
	 * Volatile because AuthRequest writes it on a worker thread while other requests read it on
	 * theirs.
	 */
	private volatile String sessionId;
	private volatile String basicConfigVersion;
	private int platformType;
	private ProductLineInfo productLineInfo;
	private SdkEventListener sdkEventListener;

	public static PlatformConfig getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId, String appKey) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.appKey = appKey;
		// Applies the manifest's server address unless setServerUrl has already chosen one.
		SdkConfig.init(this.context);
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/** The version of the server's basic configuration, as the session reply gave it. */
	public String getBasicConfigVersion() {
		return basicConfigVersion;
	}

	public void setBasicConfigVersion(String basicConfigVersion) {
		this.basicConfigVersion = basicConfigVersion;
	}

	public void clearSession() {
		// Only the session id is cleared; the config version and product line from the last reply
		// stay.
		sessionId = null;
	}

	public int getPlatformType() {
		return platformType;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public ProductLineInfo getProductLineInfo() {
		return productLineInfo;
	}

	public void setProductLineInfo(ProductLineInfo productLineInfo) {
		this.productLineInfo = productLineInfo;
	}

	public void setSdkEventListener(SdkEventListener listener) {
		this.sdkEventListener = listener;
	}

	public boolean isNetworkAvailable() {
		// Before init there is no context, so the network counts as unavailable.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Stores the user's passport for later logins. */
	public void saveUser(Context context, LoginUser user) {
		BDPlatformPassportContext.getInstance().saveUserLoginRecord(context, user);
	}

	/** Makes the user the logged-in one. */
	public void setCurrentUser(Context context, LoginUser user) {
		BDPlatformPassportContext.getInstance().updateNewLoginUser(context, user);
	}

	/** Stores the user's passport and makes it the logged-in one. */
	public void saveLoginUser(Context context, LoginUser user) {
		saveUser(context, user);
		setCurrentUser(context, user);
	}

	/** Reports a login to the statistics, which are not part of this build: it goes to the log. */
	public void uploadLoginUser(Context context, LoginUser user) {
		// user must not be null, since its cp uid is read for the log line.
		LogUtil.log("BDPlatformLogin", "login " + user.getCpUid());
	}
}
