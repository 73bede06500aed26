package com.baidu.platformsdk.passport;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.core.RequestDispatcher;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.coder.AccountMoneyRequest;
import com.baidu.platformsdk.pay.coder.ActivityListRequest;
import com.baidu.platformsdk.pay.coder.ActivityListResult;
import com.baidu.platformsdk.pay.coder.BalanceCoder;
import com.baidu.platformsdk.pay.coder.PayChannelRequest;
import com.baidu.platformsdk.pay.coder.PayOrderRequest;
import com.baidu.platformsdk.pay.coder.PayPasswordRequest;
import com.baidu.platformsdk.pay.coder.PayResult;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayUser;

import java.util.List;

/**
 * The pay side's requests for the logged-in user, sent to the billing server with the user's
 * access token. Each returns false, and sends nothing, when no user is logged in.
 */
public class CardPayLauncher {

	/** The logged-in user as the pay screens show it, null when nobody is logged in. */
	public static PayUser getPayUser(Context context) {
		LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
		return user == null ? null : PayUser.fromLoginUser(user);
	}

	private static String accessToken() {
		return BDPlatformPassportContext.getInstance().getAccessToken();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static boolean send(GenericRequest request, ResultCallback callback) {
		RequestDispatcher.getInstance().executeAsync(request, callback);
		return true;
	}

	/** The account's balance and pay password state for an order of totalCent. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean queryBalance(Context context, long totalCent, ResultCallback<BalanceCoder> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(AccountMoneyRequest.createOriginalBalance(context, token, totalCent), (ResultCallback) callback);
	}

	/** The account's vouchers (a PayItem) for an order of totalCent. */
	public static boolean queryVouchers(Context context, long totalCent, ResultCallback<Object> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(AccountMoneyRequest.createVoucherBalance(context, token, totalCent), callback);
	}

	/** The account's kudian (a PayPasswordSetCooperator) for an order of totalCent. */
	public static boolean queryKudian(Context context, long totalCent, ResultCallback<Object> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(AccountMoneyRequest.createKudianBalance(context, token, totalCent), callback);
	}

	/** The pay channels the cashier offers for an order of totalCent. */
	public static boolean queryPayChannels(Context context, long totalCent, ResultCallback<List<PayChannel2>> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(PayChannelRequest.create(context, token, totalCent), callback);
	}

	/** The pay activities shown as notices in the cashier. */
	public static boolean queryActivities(Context context, ResultCallback<ActivityListResult> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(ActivityListRequest.create(context, token), callback);
	}

	/** Checks the pay password; the callback hears 0 when it is right. */
	public static boolean verifyPayPassword(Context context, String password, ResultCallback<Void> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(PayPasswordRequest.create(context, token, password), callback);
	}

	/** Pays the order from the account's balance, vouchers or kudian as actions say. */
	public static boolean payWithBalance(Context context, PayOrder order, PayActions actions,
			ResultCallback<PayResult> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		return send(PayOrderRequest.create(context, token, order, null, actions), callback);
	}

	/** Pays the order with a card of the channel: a game card or a prepaid card. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean requestCardPay(Context context, PayChannel<?> channel, PayDetail detail,
			DefaultPayType payType, PayActions actions, PayOrder order, String cardNumber, String cardPassword,
			ResultCallback callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		PayOrderRequest request = PayOrderRequest.create(context, token, order, channel, actions);
		request.setCard(cardNumber, cardPassword);
		return send(request, callback);
	}
}
