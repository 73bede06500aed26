/*
 * Builds one PayChannelItem per channel for PayChannelListLayout. It sets the item's icon, routes
 * its click to the manager and enables or dims the item according to the manager's amount check.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.content.Context;
import android.view.View;

import com.baidu.platformsdk.pay.channel.PayChannel2;

import java.util.List;

/** Makes the items of a channel grid; a click on one goes to the manager. */
public class PayChannelAdapter {

	public final Context context;
	public final List<PayChannel2> channels;
	public final int columns;
	public final PayChannelManager manager;

	public PayChannelAdapter(Context context, List<PayChannel2> channels, int columns, PayChannelManager manager) {
		this.context = context;
		this.channels = channels;
		this.columns = columns;
		this.manager = manager;
	}

	public int getCount() {
		return channels.size();
	}

	public int getColumns() {
		return columns;
	}

	public PayChannelItem createItem(int position) {
		final PayChannel2 channel = channels.get(position);
		PayChannelItem item = new PayChannelItem(context, channel);
		item.setIcon(PayChannelIconHelper.getIcon(context, channel));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.onChannelClick(channel);
			}
		});
		// Availability is set when the item is created; refreshItem can run the check again later,
		// as PayChannelListLayout.refreshItems does.
		refreshItem(item);
		return item;
	}

	public void refreshItem(PayChannelItem item) {
		item.setAvailable(manager.isChannelAvailable(item.getChannel()));
	}
}
