/*
 * Drives the code verification step for one credit card page: it opens the shared verify page,
 * asks for a new code and submits the code the user enters. CreditCardChannel builds one instance
 * per page and fills the order objects through the setters before startBind or finishCard runs,
 * because every request passes those fields on. Request outcomes go back to the channel through
 * creditChannel.onResult. The listener is handed to the verify page, which reports order, message,
 * error code and timestamp back through it.
 */
package com.baidu.platformsdk.pay.channel.creditcard;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.bankcard.BankCardVerifyController;
import com.baidu.platformsdk.pay.channel.creditcard.select.CardIdLists;
import com.baidu.platformsdk.pay.channel.bankcard.common.SubmitListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResultListener;
import com.baidu.platformsdk.pay.channel.bankcard.common.ResendListener;
import com.baidu.platformsdk.pay.coder.PendingOrder;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;

public class CardBindHandler {

	/**
	 * Passed to the verify page each time it is shown; it stays null if setListener was never
	 * called.
	 */
	public ResultListener listener;

	public PayChannel<CardIdLists> callbackChannel;

	public CreditCardChannel creditChannel;
	public PayActions payContext;
	public PayOrder payModel;
	public PayDetail payInfo;
	public PayBaseController host;
	public DefaultPayType orderModel;
	public BankCardVerifyController verifyPage;

	/**
	 * A resend request from the verify page goes to unbindCard, which asks for a new code for the
	 * same pending order.
	 */
	public ResendListener bindListener = new ResendListener() {

		@Override
		public void onResend(PendingOrder sn) {
			unbindCard(sn);
		}
	};

	/**
	 * A code submitted on the verify page goes to verifyCode.
	 */
	public SubmitListener cardListener = new SubmitListener() {

		@Override
		public void onSubmit(PendingOrder sn, String code) {
			verifyCode(sn, code);
		}

	};


	public void setCallback(PayChannel<CardIdLists> callbackChannel) {
		this.callbackChannel = callbackChannel;
	}

	public CardBindHandler(PayBaseController host, CreditCardChannel creditChannel) {
		this.host = host;
		this.creditChannel = creditChannel;
		// The verify page is built once from the host's activity and reused for every order this
		// handler shows.
		this.verifyPage = new BankCardVerifyController(host.getActivity());
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	private void unbindCard(final PendingOrder sn) {
		ResultCallback<Void> listener = new ResultCallback<Void>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Void pendingOrder) {
				// Only code 0 counts as sent; any other code makes the page report a failed send.
				if (resultCode == 0) {
					verifyPage.onSendSuccess(sn);
				} else {
					verifyPage.onSendFailed(sn);
				}
			}
		};

		// A false return means the request was never issued and no callback will come, so the
		// verification is cancelled here.
		if (!CardPayLauncher.resendPayCode(host.getContext(), sn, callbackChannel, payModel, listener)) {
			verifyPage.cancelVerify(sn);
			PayTips.showRequestFailTip(host.getContext());
		}
	}

	private void verifyCode(final PendingOrder pendingOrder, String code) {
		host.showLoading();
		ResultCallback<Void> listener = new ResultCallback<Void>() {

			@Override
			public void onCallback(int resultCode, String resultDesc, Void pendingOrder) {
				host.hideLoading();

				// Success and valid server errors both end at the channel, which maps 0 to success
				// and anything else to failure. Code 360101 instead reopens the dialog so the code
				// can be typed again, and an invalid code only shows a network tip, leaving the
				// order open.
				if (resultCode == 0) {
					creditChannel.onResult(resultCode, resultDesc);
				} else if (resultCode == 360101) {
					verifyPage.showDialog();
					PayTips.showLocalizedToast(host.getContext(),
							"bdp_paycenter_tips_verify_code_fail");
				} else if (!ResultCodes.isValidCode(resultCode)) {
					PayTips.showNetworkErrorTip(host.getContext());
				} else {
					creditChannel.onResult(resultCode, resultDesc);
				}
			}
		};

		if (!CardPayLauncher.verifyPayCode(host.getContext(), callbackChannel, orderModel,
				pendingOrder, code, payInfo, payContext, payModel, listener)) {
			host.hideLoading();
			PayTips.showRequestFailTip(host.getContext());
		} else {
			// Tag 219 is recorded with success set as soon as the request is issued, before any
			// result arrives.
			TagRecorder.onTag(host.getContext(),
					EventCodes.getTag(219).setSuccess(true));
		}
	}

	public void startBind(PendingOrder pendingOrder) {
		verifyPage.showForPayment(pendingOrder, listener, bindListener, cardListener);
		// The channel calls startBind only after an order request returned a pending order that
		// needs verification, so the page is put in its sent state at once.
		verifyPage.onSendSuccess(pendingOrder);
	}

	public void finishCard(PendingOrder order, String message, int errorCode) {
		// errorCode here carries the seconds value from CreditCardChannel.remainingSeconds. No new
		// request is made; the stored order is shown again with its saved message.
		verifyPage.showWithCode(order, message, errorCode, listener, bindListener, cardListener);
	}

	public void setPayContext(PayActions context) {
		payContext = context;
	}

	public void setOrderModel(DefaultPayType orderModel) {
		this.orderModel = orderModel;
	}

	public void setPayModel(PayOrder model) {
		payModel = model;
	}

	public void setPayInfo(PayDetail info) {
		this.payInfo = info;
	}
}
