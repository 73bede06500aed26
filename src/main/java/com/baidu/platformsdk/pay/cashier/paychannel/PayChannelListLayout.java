/*
 * Lays out the adapter's items in horizontal rows of equal-weight cells and keeps them in items so
 * they can be refreshed or found later.
 */
package com.baidu.platformsdk.pay.cashier.paychannel;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.platformsdk.pay.channel.PayChannel2;

import java.util.ArrayList;
import java.util.List;

/** The adapter's channels in rows of its column count. */
public class PayChannelListLayout extends LinearLayout {

	public PayChannelAdapter adapter;
	public final List<PayChannelItem> items = new ArrayList<PayChannelItem>();

	public PayChannelListLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setAdapter(PayChannelAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		items.clear();
		// At least one column, so a zero or negative count cannot cause a division by zero in the
		// modulo below.
		int columns = Math.max(1, adapter.getColumns());
		LinearLayout row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row starts at every multiple of columns. Example: 5 items in 2 columns make
			// rows of 2, 2 and 1, and the lone last item fills its whole row.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			PayChannelItem item = adapter.createItem(i);
			items.add(item);
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	public void refreshItems() {
		for (PayChannelItem item : items) {
			// adapter is set only by setAdapter; before that, items is empty and the loop does not
			// run.
			adapter.refreshItem(item);
		}
	}

	public PayChannelItem findItem(PayChannel2 channel) {
		for (PayChannelItem item : items) {
			// Matches by reference, not by equals.
			if (item.getChannel() == channel) {
				return item;
			}
		}
		return null;
	}
}
