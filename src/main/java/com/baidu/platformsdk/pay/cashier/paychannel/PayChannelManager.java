/*
 * Decides, for one order amount, which channels can pay, which to preselect and which the user
 * picked. A PayChannel2 is available when any of its inner PayChannel entries has a range that
 * holds the amount. The default is the recommended channel if it is available, else the first
 * available one. A click on an unavailable channel is ignored, so selectedChannel only holds a
 * channel that was available when clicked.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.text.TextUtils;

import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.PayChannel2;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's pay channels for one order: which can take its amount, the recommended one (the
 * first with a special offer) and the one the user picked, whom a click is reported to.
 */
public class PayChannelManager {

	public interface OnChannelSelectedListener {
		void onChannelSelected(PayChannel2 channel);
	}

	public List<PayChannel2> channels;
	public long amount;
	public PayChannel2 selectedChannel;
	public OnChannelSelectedListener listener;

	/** amount is the order's in cents, 0 when the user chooses it. */
	public PayChannelManager(List<PayChannel2> channels, long amount) {
		this.channels = channels == null ? new ArrayList<PayChannel2>() : channels;
		this.amount = amount;
	}

	public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
		this.listener = listener;
	}

	public List<PayChannel2> getChannels() {
		return channels;
	}

	public PayChannel2 getRecommendChannel() {
		for (PayChannel2 channel : channels) {
			// The first channel in list order with non-empty offer text wins; later ones are not
			// looked at.
			if (!TextUtils.isEmpty(channel.getSpecialOfferDesc())) {
				return channel;
			}
		}
		return null;
	}

	public boolean isShowRecommend() {
		return getRecommendChannel() != null;
	}

	/** A channel can pay when one of its channels takes the order's amount. */
	public boolean isChannelAvailable(PayChannel2 channel) {
		if (channel == null || channel.getChannels() == null) {
			return false;
		}
		for (PayChannel<?> c : channel.getChannels()) {
			// An amount of 0 matches any entry. The bounds are inclusive: with a min of 100 and a
			// max of 5000, amounts 100 and 5000 pass and 99 does not.
			if (amount == 0 || (amount >= c.getMinAmount() && amount <= c.getMaxAmount())) {
				return true;
			}
		}
		return false;
	}

	/** The recommended channel, else the first that can pay. */
	public PayChannel2 getDefaultChannel() {
		PayChannel2 recommend = getRecommendChannel();
		if (recommend != null && isChannelAvailable(recommend)) {
			return recommend;
		}
		for (PayChannel2 channel : channels) {
			if (isChannelAvailable(channel)) {
				return channel;
			}
		}
		return null;
	}

	public PayChannel2 getSelectedChannel() {
		// Falls back to the default without storing it, so until a click the answer follows the
		// current list and amount; it is null when no channel can pay.
		return selectedChannel != null ? selectedChannel : getDefaultChannel();
	}

	/** The user picked channel: an available one becomes the selected one and is reported. */
	public void onChannelClick(PayChannel2 channel) {
		if (!isChannelAvailable(channel)) {
			return;
		}
		selectedChannel = channel;
		if (listener != null) {
			listener.onChannelSelected(channel);
		}
	}
}
