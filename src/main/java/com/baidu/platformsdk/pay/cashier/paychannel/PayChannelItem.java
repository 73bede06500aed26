/*
 * A vertical column of icon, name and offer text for one channel, which is dimmed when the channel
 * cannot pay.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.pay.channel.PayChannel2;

/** One channel in the cashier's grid: its icon, name and offer. */
public class PayChannelItem extends LinearLayout {

	public final PayChannel2 channel;
	public final ImageView iconView;
	public final TextView nameText;
	public final TextView offerText;

	public PayChannelItem(Context context, PayChannel2 channel) {
		super(context);
		this.channel = channel;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		iconView = new ImageView(context);
		nameText = new TextView(context);
		nameText.setText(channel.getName());
		offerText = new TextView(context);
		offerText.setText(channel.getSpecialOfferDesc());
		// When the offer text is null or empty, the line is removed from the layout, not just
		// hidden.
		offerText.setVisibility(TextUtils.isEmpty(channel.getSpecialOfferDesc()) ? GONE : VISIBLE);
		addView(iconView);
		addView(nameText);
		addView(offerText);
	}

	public PayChannel2 getChannel() {
		return channel;
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setAvailable(boolean available) {
		setEnabled(available);
		// An unavailable item is disabled and drawn at 40 percent opacity; a disabled view does
		// not perform clicks.
		setAlpha(available ? 1f : 0.4f);
	}
}
