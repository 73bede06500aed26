/*
 * Stand-in for the game's billing client library (app.game.billing), which no registry serves:
 * an order request; the order number is filled in once PaymentManager has placed it.
 */
package app.game.billing.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.billing.core.result.PaymentResult;

public class BasePayRequest extends PaymentResult {
	public static final int TYPE_ORDER = 3;

	public String platformId;
	public String language;
	public String channel;
	public String payChannelId;
	public String productId;
	public String currency;
	public String locale;
	/** In yuan. */
	public double amount;
	public int rank;
	public String orderNo;

	public BasePayRequest() {
		type = TYPE_ORDER;
	}

	public void setParams(String platformId, String language, String channel, String payChannelId,
			String productId, String currency, String locale, double amount, int rank) {
		this.platformId = platformId;
		this.language = language;
		this.channel = channel;
		this.payChannelId = payChannelId;
		this.productId = productId;
		this.currency = currency;
		this.locale = locale;
		this.amount = amount;
		this.rank = rank;
	}

	/** The request as the billing service takes it. */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("platform_id", platformId);
		json.put("language", language);
		json.put("channel", channel);
		json.put("pay_channel_id", payChannelId);
		json.put("product_id", productId);
		json.put("currency", currency);
		json.put("locale", locale);
		json.put("amount", amount);
		json.put("rank", rank);
		return json;
	}
}
