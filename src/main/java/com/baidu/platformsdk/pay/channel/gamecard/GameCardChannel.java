/*
 * Runs the card payment flow: startCardChannel creates a GameCardPayPage, records a tag and shows
 * the page. showGameCardPage seeds the page with the amount and order data and registers the
 * listener that starts payment. startCardPay fills in the order and passes it, with the card
 * number and password, to CardPayLauncher.requestCardPay. The callback hides the loading state and
 * turns the result code into success, failure or a network tip. page must be created before either
 * of the later methods runs.
 */
package com.baidu.platformsdk.pay.channel.gamecard;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.base.PayChannelBase;
import com.baidu.platformsdk.pay.coder.PayResult;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.pay.result.PayStatus;
import com.baidu.platformsdk.utils.LogUtil;

// 游戏卡
public class GameCardChannel extends PayChannelBase {

	public GameCardPayPage page; // 交易页面
	
	/**
	 * Assigned only on a successful result and kept across later attempts, so a later failure
	 * reports the info of the last success.
	 */
	public PayResult lastResult; // 记录上次交易返回结果
	
	@Override
	public void startCardChannel() {
		page = new GameCardPayPage(viewControllerManager);
		TagRecorder.onTag(page.getContext(), EventCodes.getTag(26));
		showGameCardPage();
	}
	
	public void showGameCardPage() {
		// With an order amount, a preset amount wins over the order total; without one the page
		// starts at 0. Example: order total 500 cents and no preset gives 500.
		page.setAmount(payOrder.hasAmount() ? hasPresetAmount() ? this.presetAmount : payOrder.getTotalPriceCent() : 0L);
		page.setPayData(this.payInfo, payOrder);
		// The user may change the amount only when the order does not carry one.
		page.setAmountFixed(payOrder.hasAmount());
		page.setOnGameCardPayMoneySelectListener(new OnMoneySelectListener() {
			
			@Override
			public void onMoneySelected(PayChannel<GameCardParams> payChannel, long money, String cardNumber, String cardPassword) {
				LogUtil.log(getClass(), "payChannel name :" + payChannel.getName() + ",money cent :" + money);
				TagRecorder.onTag(page.getContext(), EventCodes.getTag(27));
				startCardPay(payChannel, money, cardNumber, cardPassword);
			}

		});
		viewControllerManager.showNext(page, null);
	}
	
	private void startCardPay(PayChannel<GameCardParams> payChannel, long money, String cardNumber, String cardPassword) {
		// Only an amount-less order takes the chosen money as its total, while the channel charge
		// is set to it in both cases.
		if (!payOrder.hasAmount()) {
			payOrder.setTotalPriceCent(money);
		}
		this.channelInfo = payChannel;
		payOrder.setChannelPayCent(money);
		// Loading is hidden again either in the callback or, if the request is refused, right
		// after the call.
		page.showLoading();
		PayTips.logOrder(GameCardChannel.class, payOrder);
		if (!CardPayLauncher.requestCardPay(viewControllerManager.getActivity(),
				payChannel, payDetail, defaultPayType, payActions, payOrder,
				cardNumber, cardPassword, new ResultCallback() {

					public void onPayResult(int pCode, String pMsg,
							PayResult payResult) {
						page.hideLoading();
						// Code 0 means success and is the only place lastResult changes.
						if (pCode == 0) {
							lastResult = payResult;
							notifyPayResult(PayStatus.success,
										pMsg,
										lastResult != null ? lastResult
												.getResultInfo()
												: "");
						} else if (ResultCodes.isValidCode(pCode)) {
							notifyPayResult(PayStatus.fail,
									pMsg,
									lastResult != null ? lastResult
											.getResultInfo()
											: "");
						} else {// 网络异常
							PayTips.showNetworkErrorTip(page.getContext());
						}
					}

					@Override
					public void onCallback(int pCode, String pMsg, Object pData) {
						// Routes the generic callback into onPayResult by casting the data to
						// PayResult.
						onPayResult(pCode, pMsg, (PayResult) pData);
					}

				})) {
			// A false return means the request never started, so no callback will hide the loading
			// state.
			page.hideLoading();
			PayTips.showRequestFailTip(page.getContext());
		}

	}
}
