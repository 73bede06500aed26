/*
 * create builds a request to SdkConfig.SERVER_URL with operation code 4. buildParams sends the
 * installed version code. On result code 0, handleResponse turns the reply into a GameUpdateModel
 * in result.second.
 */
package com.baidu.platformsdk.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the game has an update, sending its version code.
 */
public class GameUpdateRequest extends GenericRequest<GameUpdateModel> {

	public static final short operationCode = 4;

	public GameUpdateRequest(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}

	public static GameUpdateRequest create(Context context) {
		GameUpdateRequest request = new GameUpdateRequest(context, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(operationCode);
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
		JSONObject params = new JSONObject();
		// Stays 0 when the package manager cannot find this package, so the server still receives
		// a number.
		int versionCode = 0;
		try {
			versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// unknown version
		}
		params.put("VersionCode", versionCode);
		return params;
	}

	@Override
	public boolean handleResponse(PlatformConfig platformConfig, int resultCode, Result<String, GameUpdateModel> result,
			JSONObject content) {
		if (resultCode == 0) {
			// Only the exact text "1" counts as true (a numeric 1 also reads as "1"); "0", "true"
			// or a missing key all give false. Version and Url are null when absent.
			result.second = new GameUpdateModel("1".equals(content.optString("HasUpdate")),
					"1".equals(content.optString("IsForced")), content.optString("Version", null),
					content.optString("Url", null));
		}
		// Returns true for every code; a failed reply leaves result.second unset.
		return true;
	}
}
