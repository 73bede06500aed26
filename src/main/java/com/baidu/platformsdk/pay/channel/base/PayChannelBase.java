/*
 * Base class for one pay channel's screens. The cashier calls init with the order, the chosen
 * entry and the payment context, then startCardChannel. The channel then pushes its own pages
 * through the shared viewControllerManager. Every channel finishes in notifyPayResult, which
 * records the activity's answer and pushes a result page. Both steps read fields that init sets,
 * so init must run first.
 */
package com.baidu.platformsdk.pay.channel.base;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.model.DefaultPayType;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.pay.model.PayDetail;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.pay.result.PayResultController;
import com.baidu.platformsdk.pay.result.PayStatus;

/**
 * A pay channel's flow: the cashier hands it the order and the channel the user picked, then
 * starts it; the channel shows its own screens and ends in notifyPayResult, which shows the
 * result and sets what the pay activity answers.
 */
public abstract class PayChannelBase {

	/**
	 * Null when a subclass uses the no-argument constructor.
	 */
	public final String channelName;

	public ViewControllerManager viewControllerManager;
	public PayOrder payOrder;
	/** The entry the user picked in the cashier, with all channels of its kind. */
	public PayChannel2 payInfo;
	/** The channel that pays; the entry's first until the user picks another. */
	public PayChannel channelInfo;
	public PayDetail payDetail;
	public PayActions payActions;
	public DefaultPayType defaultPayType;
	/** An amount chosen before the channel starts, in cents; 0 when none. */
	public long presetAmount;

	public PayChannelBase() {
		this(null);
	}

	public PayChannelBase(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * The entry must list at least one channel, or get(0) throws. Later calls of this method
	 * replace every field, including a channel the user picked after the first call.
	 */
	public void init(ViewControllerManager manager, PayOrder order, PayChannel2 entry, PayDetail detail,
			PayActions actions, DefaultPayType payType, long amount) {
		viewControllerManager = manager;
		payOrder = order;
		payInfo = entry;
		channelInfo = entry.getChannels().get(0);
		payDetail = detail;
		payActions = actions;
		defaultPayType = payType;
		presetAmount = amount;
	}

	/** Shows the channel's first screen. */
	public abstract void startCardChannel();

	/** Called before the channel's pages are built. */
	public void onPrepare() {
	}

	/**
	 * Only a positive amount counts, so both 0 and negative values mean no preset.
	 */
	public boolean hasPresetAmount() {
		return presetAmount > 0;
	}

	/** Shows how the payment ended and makes it the pay activity's answer. */
	public void notifyPayResult(PayStatus status, String reason, String serial) {
		// The status's result code, the reason and the order become the activity's answer before
		// the result page is shown. The result page then gets the same status, reason and serial.
		viewControllerManager.setResult(status.getResultCode(), reason, payOrder);
		PayResultController result = new PayResultController(viewControllerManager, status, payOrder);
		result.setReason(reason);
		result.setSerial(serial);
		viewControllerManager.showNext(result, null);
	}
}
