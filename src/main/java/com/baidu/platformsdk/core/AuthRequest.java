/*
 * Asks the auth service for a session with the game's app id and key. On success it stores the
 * session id, the basic config version and, when the reply names a tpl, the passport product line
 * in the shared PlatformConfig. A refused request clears the held session and records whether one
 * was held, which canRetry reads.
 */
package com.baidu.platformsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.config.ProductLineInfo;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the game's session with the server from its app id and key.
 */
public class AuthRequest extends GenericRequest<Void> {

	public static final short operationCode = 1;

	private boolean forceRefresh;

	private boolean needForceRefresh;

	public AuthRequest(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}

	public static AuthRequest create(Context context, boolean forceRefresh) {
		AuthRequest request = new AuthRequest(context, SdkConfig.AUTH_SERVICE, PlatformConfig.getInstance());
		// Request mode 4 and operation code 1 travel in the envelope that RequestDispatcher builds
		// around the content.
		request.setRequestMode(4);
		request.setOperationCode(operationCode);
		request.forceRefresh = forceRefresh;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("AppID", platformConfig.getAppId());
		params.put("AppKey", platformConfig.getAppKey());
		params.put("Refresh", forceRefresh);
		return params;
	}

	@Override
	public boolean handleResponse(PlatformConfig platformConfig, int resultCode, Result<String, Void> result,
			JSONObject content) {
		// Returning true on a refusal makes RequestDispatcher report the server's own code and
		// message. For example, with a session held and code 5, needForceRefresh becomes true, the
		// session is dropped and canRetry is true; with no session held it stays false.
		if (resultCode != 0) {
			// an expired session is asked for again from scratch
			needForceRefresh = !TextUtils.isEmpty(platformConfig.getSessionId());
			platformConfig.clearSession();
			return true;
		}
		String sessionId = JsonUtils.getString(content, "SessionID");
		if (TextUtils.isEmpty(sessionId)) {
			result.first = getMissingFieldMessage("SessionID");
			// A success without SessionID ends as RESULT_CODE_PARSE with the message "missing
			// field: SessionID".
			return false;
		}
		platformConfig.setSessionId(sessionId);
		platformConfig.setBasicConfigVersion(JsonUtils.getString(content, "BasicConfigVer"));
		String tpl = JsonUtils.getString(content, "Tpl");
		if (!TextUtils.isEmpty(tpl)) {
			platformConfig.setProductLineInfo(new ProductLineInfo(tpl, JsonUtils.getString(content, "PassportAppID"),
					JsonUtils.getString(content, "PassportSignKey")));
		}
		return true;
	}

	public boolean needForceRefresh() {
		return needForceRefresh;
	}

	/** Only an unreachable server is worth another try; the server's own refusal is final. */
	public boolean canRetry() {
		return getResultCode() == RESULT_CODE_NETWORK || needForceRefresh;
	}
}
