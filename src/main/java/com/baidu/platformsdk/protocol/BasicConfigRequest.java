/*
 * create builds a request to SdkConfig.SERVER_URL with operation code 2. On result code 0,
 * handleResponse wraps the reply content in a BasicConfig and places it in result.second. Any
 * other code leaves result.second untouched.
 */
package com.baidu.platformsdk.protocol;

import android.content.Context;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

import org.json.JSONObject;

/**
 * Fetches the server's basic configuration; its content is the items.
 */
public class BasicConfigRequest extends GenericRequest<BasicConfig> {

	public static final short operationCode = 2;

	public BasicConfigRequest(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}

	public static BasicConfigRequest create(Context context) {
		BasicConfigRequest request = new BasicConfigRequest(context, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(operationCode);
		return request;
	}

	@Override
	public boolean handleResponse(PlatformConfig platformConfig, int resultCode, Result<String, BasicConfig> result,
			JSONObject content) {
		if (resultCode == 0) {
			result.second = new BasicConfig(content);
		}
		// Returns true for every result code, the failure case included.
		return true;
	}
}
