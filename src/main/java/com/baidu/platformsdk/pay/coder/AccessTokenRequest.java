/*
 * Sends the stored access token under the key "AccessToken" and returns the response JSON
 * unchanged as the result. The static factory sets request mode 4, operation code 375 and the
 * token.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

public class AccessTokenRequest extends GenericRequest<JSONObject> {
	
	public String accessToken;
	
	public AccessTokenRequest(Context context, String host, PlatformConfig config) {
		super(context, host, config);
	}

	@Override
	public String getUrl() {
		// A non-empty static server URL takes priority; only an empty or null value falls back to
		// the superclass URL.
		if (!TextUtils.isEmpty(SdkConfig.SERVER_URL))
		{
			return SdkConfig.SERVER_URL;
		}
		return super.getUrl();
	}
	
	public static AccessTokenRequest create(Context ctx, String token) {
		AccessTokenRequest request = new AccessTokenRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode((short) 375);
		request.accessToken = token;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, JSONObject> out, JSONObject json) {
		// A non-zero status still returns true but leaves out.second unset.
		if (status != 0) {
			return true;
		}
		
		out.second = json;
		return true;
	}

}
