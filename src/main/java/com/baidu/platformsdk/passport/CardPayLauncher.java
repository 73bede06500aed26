/*
 * Wraps each pay-side server call in one static method: it reads the access token from
 * BDPlatformPassportContext, builds the matching request object (AccountMoneyRequest,
 * PayChannelRequest, PayOrderRequest, BankCardRequest or ConsumeOrderRequest) with that token, and
 * hands it to RequestDispatcher, which runs it asynchronously so the answer reaches the caller's
 * ResultCallback later. The boolean each method returns only says whether the request was handed
 * over, so callers must treat false as their own failure path because no callback will follow.
 * Card payment that waits for an SMS code takes several calls in order: payWithNewCard or
 * payWithBoundCard yields a PendingOrder, and its order id then goes to resendPayCode and
 * verifyPayCode.
 */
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
import com.baidu.platformsdk.pay.channel.creditcard.select.BankCardType;
import com.baidu.platformsdk.pay.coder.BalanceCoder;
import com.baidu.platformsdk.pay.coder.BankCardInfo;
import com.baidu.platformsdk.pay.coder.BankCardRequest;
import com.baidu.platformsdk.pay.coder.ConsumeOrderPage;
import com.baidu.platformsdk.pay.coder.ConsumeOrderRequest;
import com.baidu.platformsdk.pay.coder.PendingOrder;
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
		// Reads the session held by the passport singleton, so PayUser.fromLoginUser is only
		// reached with a non-null user.
		LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
		return user == null ? null : PayUser.fromLoginUser(user);
	}

	/**
	 * The token is read anew on every call and nothing is cached here, so each request carries
	 * whatever token the passport context holds at that moment.
	 */
	private static String accessToken() {
		return BDPlatformPassportContext.getInstance().getAccessToken();
	}

	/**
	 * Always returns true once the dispatcher has the request, so a public method's true means
	 * only that the request was queued, never that it succeeded. The raw types let one helper take
	 * requests and callbacks of any result type, and the compiler does not check that the
	 * request's result matches the callback's type.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static boolean send(GenericRequest request, ResultCallback callback) {
		RequestDispatcher.getInstance().executeAsync(request, callback);
		return true;
	}

	/** The account's balance and pay password state for an order of totalCent. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean queryBalance(Context context, long totalCent, ResultCallback<BalanceCoder> callback) {
		String token = accessToken();
		// This guard is repeated in every public method. TextUtils.isEmpty is true for both null
		// and "", and in either case nothing is sent and the callback is never called.
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// The raw cast lets the BalanceCoder callback reach send. The order amount is passed
		// through unchanged.
		return send(AccountMoneyRequest.createOriginalBalance(context, token, totalCent), (ResultCallback) callback);
	}

	/** The account's vouchers (a PayItem) for an order of totalCent. */
	public static boolean queryVouchers(Context context, long totalCent, ResultCallback<Object> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// It uses the same amount as queryBalance and only the request factory differs. The
		// callback is typed Object because the caller checks what comes back, as Cashier does when
		// it tests for PayItem.
		return send(AccountMoneyRequest.createVoucherBalance(context, token, totalCent), callback);
	}

	/** The account's kudian (a PayPasswordSetCooperator) for an order of totalCent. */
	public static boolean queryKudian(Context context, long totalCent, ResultCallback<Object> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// As with vouchers, the result arrives as Object and its type is checked by the caller.
		return send(AccountMoneyRequest.createKudianBalance(context, token, totalCent), callback);
	}

	/** The pay channels the cashier offers for an order of totalCent. */
	public static boolean queryPayChannels(Context context, long totalCent, ResultCallback<List<PayChannel2>> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// The channel list depends on the amount, so it is asked for per order total.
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
		// The password is sent as given; it is not checked for length or content here.
		return send(PayPasswordRequest.create(context, token, password), callback);
	}

	/** Pays the order from the account's balance, vouchers or kudian as actions say. */
	public static boolean payWithBalance(Context context, PayOrder order, PayActions actions,
			ResultCallback<PayResult> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// A null channel makes this a pure account payment, whereas requestCardPay passes the
		// channel in this position.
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
		// The card number and password are set on the request after it is built, so they go out
		// with the same order, channel and actions.
		PayOrderRequest request = PayOrderRequest.create(context, token, order, channel, actions);
		request.setCard(cardNumber, cardPassword);
		return send(request, callback);
	}

	/** The cards the user has bound for the channel. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean queryBindCards(Context context, PayChannel<?> channel, ResultCallback<List<BankCardInfo>> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// BankCardRequest serves every card operation, and each operation is told apart by its OP_
		// code and by the fields put on the request.
		return send(BankCardRequest.create(context, BankCardRequest.OP_BOUND_CARDS, token, channel), (ResultCallback) callback);
	}

	/**
	 * Orders the payment with a card not yet bound: its number and the three fields the channel's
	 * form asks for. The callback hears the PendingOrder, which may wait for an SMS code.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean payWithNewCard(Context context, PayChannel<?> channel, String cardNumber, String second,
			String third, String fourth, PayDetail detail, DefaultPayType payType, PayActions actions, PayOrder order,
			ResultCallback<PendingOrder> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// putOrder adds the order and actions. The three form fields then map by position to
		// CardField2, CardField3 and CardField4, so callers must pass them in the order the
		// channel's form uses.
		BankCardRequest request = BankCardRequest.create(context, BankCardRequest.OP_NEW_CARD_ORDER, token, channel)
				.putOrder(order, actions).put("CardNo", cardNumber).put("CardField2", second)
				.put("CardField3", third).put("CardField4", fourth);
		return send(request, (ResultCallback) callback);
	}

	/** Orders the payment with a bound card; the callback hears the PendingOrder. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean payWithBoundCard(Context context, PayChannel<?> channel, BankCardInfo card, PayDetail detail,
			DefaultPayType payType, PayActions actions, PayOrder order, ResultCallback<PendingOrder> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// A bound card is named by its number and bank code from the BankCardInfo that
		// queryBindCards returned. card must not be null, because its getters run while the
		// request is built.
		BankCardRequest request = BankCardRequest.create(context, BankCardRequest.OP_BOUND_CARD_ORDER, token, channel)
				.putOrder(order, actions).put("CardNo", card.getCardNo()).put("BankCode", card.getBankCode());
		return send(request, (ResultCallback) callback);
	}

	/** Unbinds the card from the user's account. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean removeBindCard(Context context, PayChannel<?> channel, BankCardInfo card,
			ResultCallback<Void> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// It uses the same two keys as payWithBoundCard, so a card taken from queryBindCards can
		// be passed straight back.
		return send(BankCardRequest.create(context, BankCardRequest.OP_REMOVE_CARD, token, channel)
				.put("CardNo", card.getCardNo()).put("BankCode", card.getBankCode()), (ResultCallback) callback);
	}

	/** Has the order's SMS code sent again. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean resendPayCode(Context context, PendingOrder pendingOrder, PayChannel<?> channel,
			PayOrder order, ResultCallback<Void> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// pendingOrder must not be null. Its id ties the resend to the order that payWithNewCard
		// or payWithBoundCard created.
		return send(BankCardRequest.create(context, BankCardRequest.OP_RESEND_CODE, token, channel)
				.put("OrderId", pendingOrder.getOrderId()), (ResultCallback) callback);
	}

	/** Pays the pending order with its SMS code; the callback hears 0 when it is paid. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean verifyPayCode(Context context, PayChannel<?> channel, DefaultPayType payType,
			PendingOrder pendingOrder, String code, PayDetail detail, PayActions actions, PayOrder order,
			ResultCallback<Void> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// The id and the code the user typed go out together, and the server's answer, not this
		// method, decides whether the payment went through.
		return send(BankCardRequest.create(context, BankCardRequest.OP_VERIFY_CODE, token, channel)
				.put("OrderId", pendingOrder.getOrderId()).put("VerifyCode", code), (ResultCallback) callback);
	}

	/** The banks whose cards of the type are taken. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean querySupportBanks(Context context, BankCardType type, ResultCallback<List<String>> callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// No channel is given (null). The enum constant's name() is sent as CardType, so renaming
		// a BankCardType constant changes what the server receives.
		return send(BankCardRequest.create(context, BankCardRequest.OP_SUPPORT_BANKS, token, null)
				.put("CardType", type.name()), (ResultCallback) callback);
	}

	/** A page of the user's orders of the month (yyyyMM) of the order type. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean requestOrders(Context context, String orderType, String month, int pageSize, int startIndex,
			ResultCallback callback) {
		String token = accessToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		// The order type, month, page size and start index are passed through unchecked.
		return send(ConsumeOrderRequest.create(context, token, orderType, month, pageSize, startIndex), callback);
	}
}
