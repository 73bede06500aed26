/*
 * Stand-in for the game's billing client library (app.game.billing), which no registry serves.
 * The order service behind it is not rebuilt: an order is placed here, on the device, under a
 * new order number (or the earlier one that the request names in var_str1), and is never paid;
 * paying it is the platform SDK's work (BDGameSDK.pay), whose stand-in answers unpaid.
 */
package app.game.billing.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.billing.request.BasePayRequest;

public class PaymentManager {
	private static final String TAG = "PaymentManager";
	private static PaymentManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int sequence;

	public static synchronized PaymentManager getInstance() {
		if (instance == null) {
			instance = new PaymentManager();
		}
		return instance;
	}

	/** Places the order and answers the callback on the main thread with the request itself. */
	public void submit(final PaymentCallback callback, final BasePayRequest request) {
		try {
			JSONObject json = request.toJson();
			Log.i(TAG, "order " + json);
			String earlier = json.optString("var_str1", "");
			request.orderNo = earlier.length() > 0 ? earlier : nextOrderNo(request);
			request.status = 1;
		} catch (JSONException e) {
			request.orderNo = null;
			request.status = 2;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onCommandFinished(request);
			}
		});
	}

	private synchronized String nextOrderNo(BasePayRequest request) {
		return request.payChannelId + System.currentTimeMillis() + (++sequence);
	}
}
