/*
 * Request for the channels the cashier may offer for an amount. create stores the token and
 * amount, buildParams sends them, and a successful reply is parsed by PaymentChannelLoader into
 * the list of entries.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.channel.PaymentChannelLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The cashier's pay channels for an order, as PaymentChannelLoader reads them. */
public class PayChannelRequest extends GenericRequest<List<PayChannel2>> {

	public static final short ACTION_CODE = 302;

	public String accessToken;
	/**
	 * The amount the channels are asked for, sent as a decimal string under Money.
	 */
	public long money;

	public PayChannelRequest(Context context, String host, PlatformConfig config) {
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

	public static PayChannelRequest create(Context ctx, String accessToken, long money) {
		PayChannelRequest request = new PayChannelRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(ACTION_CODE);
		request.accessToken = accessToken;
		request.money = money;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		json.put("Money", String.valueOf(money));
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, List<PayChannel2>> out,
			JSONObject json) {
		// A non-zero status is passed through with no channel list built.
		if (status != 0) {
			return true;
		}
		// Parsing uses this request's context and leaves the reply's layout to
		// PaymentChannelLoader.
		out.second = new PaymentChannelLoader().parseChannels(getContext(), json);
		return true;
	}
}
