/*
 * Stand-in for the platform's billing server, which is not rebuilt: the pay operations of the
 * sign-in stand-in's /service path. It answers from the "billing" part of the data file (the
 * account's balance, vouchers, kudian, pay password, pay channels and activities) and leaves
 * every order unpaid; only a test's own call to setPaidForTest makes orders paid.
 */
package standin.signin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Operations: 301 balance (BalanceType 0 the bean balance and pay password state, 1 the
 * vouchers, 2 the kudian), 302 the pay channels, 303 an order paid by channel, card or balance,
 * 304/305 an order's state by the cash or the game's serial, 306 the pay password check, 308 the
 * pay activities; for the card channels 309 the bound cards, 310/312 an order with a new or a
 * bound card (it then waits for an SMS code), 311 a card removed, 313 the code sent again, 314 the
 * code entered and 315 the banks taken; 316 a page of the orders placed so far. An order is answered with RESULT_UNPAID and stays unpaid
 * (state 0) unless a test has called setPaidForTest(true); then it is paid (0, state 1). A wrong
 * SMS code is answered with RESULT_WRONG_CODE.
 *
 * The data file's "billing" object: balance (yuan, as text), payPasswordState (0 none, 1 to be
 * entered, 2 not needed), payPassword, vouchers and kudian (the reply's list entries), channels
 * (an object with the "PaymentChannel" array), activities (the "ActivityList" array), cards
 * ({CardNo, BankCode, BankName, CardType, ChannelType}, bound for the channel type), banks
 * (names) and smsCode.
 */
public class BillingStandIn {

	public static final int RESULT_OK = 0;
	public static final int RESULT_UNPAID = 31;
	public static final int RESULT_WRONG_PAY_PASSWORD = 32;
	public static final int RESULT_NO_ORDER = 33;
	public static final int RESULT_WRONG_CODE = 360101;
	public static final int RESULT_UNSUPPORTED = 1001;

	private final JSONObject data;
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> pendingOrders = new HashMap<String, JSONObject>();
	private boolean paid;

	public BillingStandIn(JSONObject data) {
		this.data = data == null ? new JSONObject() : data;
	}

	/** For a test's own call only: whether the orders that follow are paid. */
	public synchronized void setPaidForTest(boolean paid) {
		this.paid = paid;
	}

	/** The reply to a pay operation: {ResultCode, ResultMsg, Content}. */
	public synchronized JSONObject handle(int op, JSONObject content) throws JSONException {
		switch (op) {
			case 301:
				return balance(content.optString("BalanceType"));
			case 302:
				return reply(RESULT_OK, null, data.optJSONObject("channels"));
			case 303:
				return order(content);
			case 304:
				return status(content.optString("CashOrderSerial"), "CashOrderSerial");
			case 305:
				return status(content.optString("CooperatorOrderSerial"), "CooperatorOrderSerial");
			case 306:
				return content.optString("PayPassword").equals(data.optString("payPassword"))
						? reply(RESULT_OK, null, null)
						: reply(RESULT_WRONG_PAY_PASSWORD, "wrong pay password", null);
			case 308:
				return reply(RESULT_OK, null, new JSONObject().put("ActionType", "0")
						.put("ActivityList", array("activities")));
			case 309:
				return reply(RESULT_OK, null, new JSONObject().put("Cards", cardsOf(content.optString("ChannelType"))));
			case 310:
			case 312:
				return pendingOrder(content);
			case 311:
				return removeCard(content.optString("CardNo"));
			case 313:
				return pendingOrders.containsKey(content.optString("OrderId")) ? reply(RESULT_OK, null, null)
						: reply(RESULT_NO_ORDER, "no such order", null);
			case 314:
				return verifyCode(content.optString("OrderId"), content.optString("VerifyCode"));
			case 316:
				return orderPage(content.optInt("StartIndex"), content.optInt("PageSize", 20));
			case 315:
				return reply(RESULT_OK, null, new JSONObject().put("Banks", array("banks")));
			default:
				return reply(RESULT_UNSUPPORTED, "unsupported operation " + op, null);
		}
	}

	/** The cards bound for the channel type. */
	private JSONArray cardsOf(String channelType) {
		JSONArray cards = new JSONArray();
		JSONArray all = array("cards");
		for (int i = 0; i < all.length(); i++) {
			if (channelType.equals(all.optJSONObject(i).optString("ChannelType"))) {
				cards.put(all.optJSONObject(i));
			}
		}
		return cards;
	}

	/** A card order waits for the SMS code sent to the card's phone. */
	private JSONObject pendingOrder(JSONObject content) throws JSONException {
		String orderId = "P" + (100001 + pendingOrders.size());
		pendingOrders.put(orderId, content);
		return reply(RESULT_OK, null, new JSONObject().put("OrderId", orderId).put("NeedVerify", "1"));
	}

	private JSONObject verifyCode(String orderId, String code) throws JSONException {
		JSONObject content = pendingOrders.get(orderId);
		if (content == null) {
			return reply(RESULT_NO_ORDER, "no such order", null);
		}
		if (!code.equals(data.optString("smsCode"))) {
			return reply(RESULT_WRONG_CODE, "wrong code", null);
		}
		return order(content);
	}

	private JSONObject removeCard(String cardNo) throws JSONException {
		JSONArray cards = array("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cardNo.equals(cards.optJSONObject(i).optString("CardNo"))) {
				cards.remove(i);
				data.put("cards", cards);
				return reply(RESULT_OK, null, null);
			}
		}
		return reply(RESULT_NO_ORDER, "no such card", null);
	}

	private JSONArray array(String key) {
		return data.optJSONArray(key) == null ? new JSONArray() : data.optJSONArray(key);
	}

	private JSONObject balance(String balanceType) throws JSONException {
		JSONObject content = new JSONObject();
		content.put("PayPasswordSet", String.valueOf(data.optInt("payPasswordState")));
		if ("1".equals(balanceType)) {
			content.put("AccountMoney", "0");
			content.put("VouchersList", array("vouchers"));
		} else if ("2".equals(balanceType)) {
			content.put("AccountMoney", "0");
			content.put("KudianList", array("kudian"));
			content.put("PayPasswordSet", data.optInt("payPasswordState") == 0 ? "0" : "2");
		} else {
			content.put("AccountMoney", data.optString("balance", "0"));
		}
		return reply(RESULT_OK, null, content);
	}

	private JSONObject order(JSONObject content) throws JSONException {
		String serial = "C" + (100001 + orders.size());
		JSONObject order = new JSONObject();
		order.put("CashOrderSerial", serial);
		order.put("CooperatorOrderSerial", content.optString("CooperatorOrderSerial"));
		order.put("OrderMoney", String.valueOf(content.optLong("TotalPrice") / 100.0));
		order.put("OrderStatus", paid ? "1" : "0");
		order.put("StatusMsg", paid ? "paid" : "not paid");
		order.put("ItemName", content.optString("ProductName"));
		order.put("PayName", content.optString("PayType", content.optString("ChannelType")));
		order.put("StartDateTime", new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(new Date()));
		orders.put(serial, order);
		JSONObject answer = new JSONObject().put("CashOrderSerial", serial);
		if (!paid) {
			return reply(RESULT_UNPAID, "order not paid", answer);
		}
		return reply(RESULT_OK, null, answer.put("ResultInfo", "paid"));
	}

	/** The orders in the order they were placed, as the order history lists them. */
	private JSONObject orderPage(int start, int size) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>(orders.values());
		Collections.sort(all, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optString("CashOrderSerial").compareTo(b.optString("CashOrderSerial"));
			}
		});
		JSONArray page = new JSONArray();
		for (int i = start; i < all.size() && i < start + size; i++) {
			JSONObject order = all.get(i);
			page.put(new JSONObject().put("CashOrderSerial", order.optString("CashOrderSerial"))
					.put("OrderType", "7").put("ItemName", order.optString("ItemName"))
					.put("Amount", order.optString("OrderMoney")).put("StartDateTime", order.optString("StartDateTime"))
					.put("OrderStatus", order.optString("OrderStatus")).put("StateMsg", order.optString("StatusMsg"))
					.put("PayName", order.optString("PayName")));
		}
		return reply(RESULT_OK, null, new JSONObject().put("OrderList", page)
				.put("TotalPage", (all.size() + size - 1) / Math.max(1, size)));
	}

	private JSONObject status(String serial, String key) throws JSONException {
		for (JSONObject order : orders.values()) {
			if (serial.equals(order.optString(key))) {
				return reply(RESULT_OK, null, order);
			}
		}
		return reply(RESULT_NO_ORDER, "no such order", null);
	}

	private static JSONObject reply(int code, String msg, JSONObject content) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("ResultCode", code);
		if (msg != null) {
			reply.put("ResultMsg", msg);
		}
		reply.put("Content", content == null ? new JSONObject() : content);
		return reply;
	}
}
