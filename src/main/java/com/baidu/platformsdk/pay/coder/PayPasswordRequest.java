/*
 * Request that checks the pay password. create stores the token and the password, and buildParams
 * sends them. The reply is handled by GenericRequest, since no parser is given here, and its
 * result code says whether the password matched.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the account's pay password; the answer's code says whether it is right. */
public class PayPasswordRequest extends GenericRequest<Void> {

	public static final short ACTION_CODE = 306;

	public String accessToken;
	public String password;

	public PayPasswordRequest(Context context, String host, PlatformConfig config) {
		super(context, host, config);
	}

	@Override
	public String getUrl() {
		// A non-empty configured server URL wins over the host given to the constructor.
		if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
			return SdkConfig.SERVER_URL;
		}
		return super.getUrl();
	}

	public static PayPasswordRequest create(Context ctx, String accessToken, String password) {
		PayPasswordRequest request = new PayPasswordRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(ACTION_CODE);
		request.accessToken = accessToken;
		request.password = password;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		json.put("PayPassword", password);
		return json;
	}
}
