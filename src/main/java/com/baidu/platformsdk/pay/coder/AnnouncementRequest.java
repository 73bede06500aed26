/*
 * Network request for the announcement list. create sets the server URL, request mode 4 and
 * operation code 3. handleResponse passes the reply's JSON content through untouched for
 * AnnouncementResponse.fromJSON to parse.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

import org.json.JSONObject;

/**
 * Fetches the announcement list; the reply's content is handed on as it is.
 */
public class AnnouncementRequest extends GenericRequest<JSONObject> {

	/**
	 * Operation code the server uses to tell this request from the other billing operations.
	 */
	public static final short operationCode = 3;

	public AnnouncementRequest(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}

	public static AnnouncementRequest create(Context context) {
		AnnouncementRequest request = new AnnouncementRequest(context, SdkConfig.SERVER_URL,
				PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(operationCode);
		return request;
	}

	@Override
	public boolean handleResponse(PlatformConfig platformConfig, int resultCode, Result<String, JSONObject> result,
			JSONObject content) {
		// Content is stored only on result code 0. For any other code result.second stays as it
		// was, and the method still returns true.
		if (resultCode == 0) {
			result.second = content;
		}
		return true;
	}
}
