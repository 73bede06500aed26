/*
 * Builds and parses every bank card operation of a card channel. create sets the URL, mode,
 * operation code, token and channel fields. Callers then add fields with put and putOrder before
 * sending, all stored in one content object. buildParams copies that object into the request body.
 * handleResponse picks a parser by the operation code, so the code chosen at create decides what
 * out.second holds: a card list, a PendingOrder, a bank list, or nothing.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A card channel's requests to the billing server: the user's bound cards, an order paid with a
 * new or a bound card (answered with a PendingOrder that may wait for an SMS code), the code sent
 * again or entered, a card removed, and the banks the channel takes.
 */
public class BankCardRequest extends GenericRequest<Object> {

	/**
	 * Each code selects both the server operation and the branch of handleResponse that parses its
	 * reply.
	 */
	public static final short OP_BOUND_CARDS = 309;
	public static final short OP_NEW_CARD_ORDER = 310;
	public static final short OP_REMOVE_CARD = 311;
	public static final short OP_BOUND_CARD_ORDER = 312;
	public static final short OP_RESEND_CODE = 313;
	public static final short OP_VERIFY_CODE = 314;
	public static final short OP_SUPPORT_BANKS = 315;

	/**
	 * Collects every parameter added before sending; buildParams reads it.
	 */
	public final JSONObject content = new JSONObject();

	public BankCardRequest(Context context, String host, PlatformConfig config) {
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

	/** A request of operation op for the channel (null for none) with the user's token. */
	public static BankCardRequest create(Context ctx, short op, String accessToken, PayChannel<?> channel) {
		BankCardRequest request = new BankCardRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(op);
		request.put("AccessToken", accessToken);
		if (channel != null) {
			// With a null channel these fields are left out, as the remove, resend and verify
			// requests may do.
			request.put("PayID", channel.getPayId());
			request.put("PayType", channel.getPayType());
			request.put("ChannelType", channel.getChannelType());
		}
		return request;
	}

	public BankCardRequest put(String key, Object value) {
		try {
			// JSONObject.put rejects a null key or a non-finite number. The checked exception is
			// rethrown unchecked, so chained calls need no try block.
			content.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	/** The order's fields, for the requests that pay it. */
	public BankCardRequest putOrder(PayOrder order, PayActions actions) {
		put("CooperatorOrderSerial", order.getOrderSerial());
		put("ProductName", order.getProductName());
		put("TotalPrice", String.valueOf(order.getTotalPriceCent()));
		// A positive channel amount is what the channel charges; otherwise the whole price is. For
		// example, a total of 3000 with a channel amount of 0 sends "3000", and with 1200 it sends
		// "1200".
		put("PayAmount", String.valueOf(order.getChannelPayCent() > 0 ? order.getChannelPayCent()
				: order.getTotalPriceCent()));
		if (actions != null) {
			put("Actions", actions.toString());
		}
		return this;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		// Copies key by key into a new object, so the body built for sending is separate from
		// content.
		for (Iterator<String> keys = content.keys(); keys.hasNext();) {
			String key = keys.next();
			json.put(key, content.get(key));
		}
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, Object> out, JSONObject json) {
		// A non-zero status is passed through with out.second unset and true returned.
		if (status != 0) {
			return true;
		}
		switch (getOperationCode()) {
			case OP_BOUND_CARDS: {
				List<BankCardInfo> cards = new ArrayList<BankCardInfo>();
				JSONArray array = JsonUtils.getArray(json, "Cards");
				// A reply without Cards gives an empty list, not a failure.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					// One entry without a card number fails the whole reply with a missing-field
					// message in out.first.
					if (item == null || TextUtils.isEmpty(JsonUtils.getString(item, "CardNo"))) {
						out.first = getMissingFieldMessage("CardNo");
						return false;
					}
					BankCardInfo card = new BankCardInfo();
					card.setCardNo(JsonUtils.getString(item, "CardNo"));
					card.setBankCode(item.optString("BankCode"));
					card.setBankName(item.optString("BankName"));
					card.setCardType(item.optString("CardType"));
					cards.add(card);
				}
				out.second = cards;
				return true;
			}
			case OP_NEW_CARD_ORDER:
			case OP_BOUND_CARD_ORDER: {
				String orderId = JsonUtils.getString(json, "OrderId");
				if (TextUtils.isEmpty(orderId)) {
					out.first = getMissingFieldMessage("OrderId");
					return false;
				}
				PendingOrder order = new PendingOrder();
				order.setOrderId(orderId);
				// Only the exact string "1" means a code is needed; any other value or a missing
				// field means none.
				order.setNeedsVerify("1".equals(JsonUtils.getString(json, "NeedVerify")));
				out.second = order;
				return true;
			}
			case OP_SUPPORT_BANKS: {
				List<String> banks = new ArrayList<String>();
				JSONArray array = JsonUtils.getArray(json, "Banks");
				for (int i = 0; array != null && i < array.length(); i++) {
					// A non-string or missing element becomes an empty string in the list.
					banks.add(array.optString(i));
				}
				out.second = banks;
				return true;
			}
			default:
				// The remove, resend and verify operations carry no content, so out.second stays
				// unset.
				return true;
		}
	}
}
