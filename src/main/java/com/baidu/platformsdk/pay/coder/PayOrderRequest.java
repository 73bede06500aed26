/*
 * Request that places and pays an order. create fixes how it is paid: a channel's pay id, pay type
 * and channel type, or the balance pay type when no channel is given. setCard adds a card's number
 * and password for card channels and must be called before sending. buildParams writes the order's
 * fields and the payment fields, and handleResponse reads back the serial and the server's
 * message.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places an order with the billing server and pays it through a channel, the account balance or
 * a card. The answer's code is 0 when the order is paid; its content names the order.
 */
public class PayOrderRequest extends GenericRequest<PayResult> {

	public static final short ACTION_CODE = 303;

	/** The pay type of an order paid from the account. */
	public static final String PAY_TYPE_BALANCE = "Balance";

	/**
	 * Every field is set through create or setCard and is read only when the body is built.
	 */
	public String accessToken;
	public PayOrder order;
	public String payId;
	public String payType;
	public String channelType;
	public String cardNumber;
	public String cardPassword;
	public PayActions actions;

	public PayOrderRequest(Context context, String host, PlatformConfig config) {
		super(context, host, config);
	}

	@Override
	public String getUrl() {
		if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
			return SdkConfig.SERVER_URL;
		}
		return super.getUrl();
	}

	/** An order paid by channel; channel is null for one paid from the account. */
	public static PayOrderRequest create(Context ctx, String accessToken, PayOrder order, PayChannel<?> channel,
			PayActions actions) {
		PayOrderRequest request = new PayOrderRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(ACTION_CODE);
		request.accessToken = accessToken;
		request.order = order;
		// The three channel fields are copied out now, so later changes to the channel do not
		// reach this request.
		if (channel != null) {
			request.payId = channel.getPayId();
			request.payType = channel.getPayType();
			request.channelType = channel.getChannelType();
		} else {
			// A balance order has no pay id or channel type, so both stay null.
			request.payType = PAY_TYPE_BALANCE;
		}
		request.actions = actions;
		return request;
	}

	public void setCard(String cardNumber, String cardPassword) {
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		json.put("CooperatorOrderSerial", order.getOrderSerial());
		json.put("ProductName", order.getProductName());
		json.put("TotalPrice", String.valueOf(order.getTotalPriceCent()));
		// A positive channel amount is what is charged, otherwise the whole price. For example, a
		// total of 3000 with a channel amount of 1200 sends "1200".
		json.put("PayAmount", String.valueOf(order.getChannelPayCent() > 0 ? order.getChannelPayCent()
				: order.getTotalPriceCent()));
		// JSONObject.put with a null value removes the key, so null fields here are left out of
		// the body, not sent as nulls.
		json.put("PayID", payId);
		json.put("PayType", payType);
		json.put("ChannelType", channelType);
		json.put("CardNo", cardNumber);
		json.put("CardPwd", cardPassword);
		if (actions != null) {
			json.put("Actions", actions.toString());
		}
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, PayResult> out, JSONObject json) {
		// Built for every status, so a failed order still passes back whatever serial and message
		// the reply holds.
		PayResult result = new PayResult();
		result.setOrderSerial(JsonUtils.getString(json, "CashOrderSerial"));
		result.setResultInfo(JsonUtils.getString(json, "ResultInfo"));
		out.second = result;
		return true;
	}
}
