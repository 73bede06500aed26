/*
 * Cycles through a NoticeAdapter's entries on a timer posted to the view itself. startScroll
 * schedules next after four seconds; each run reports the notice just shown, moves the position
 * forward with wraparound, shows the new notice and schedules itself again. The scrolling flag and
 * removeCallbacks together end the loop, and a stray run after stopScroll returns at once.
 */
package com.baidu.platformsdk.pay.cashier.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A one-line text that shows its adapter's notices one after another, each for a few seconds.
 * When a notice has been shown it tells the stop callback; a click tells the click callback.
 * Both hear the notice's position and link.
 */
public class MarqueeTextView extends TextView {

	public interface OnStopTextCallback {
		void onStopText(int position, String text);
	}

	public interface OnClickTextCallback {
		void onClickText(int position, String text);
	}

	private static final long SHOW_MILLIS = 4000;

	private NoticeAdapter adapter;
	private OnStopTextCallback stopCallback;
	private OnClickTextCallback clickCallback;
	private int position;
	/**
	 * True between startScroll and stopScroll; it keeps the runnable from being posted twice.
	 */
	private boolean scrolling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!scrolling || adapter == null || adapter.getCount() == 0) {
				return;
			}
			if (stopCallback != null) {
				stopCallback.onStopText(position, adapter.getLink(position));
			}
			// Checked again because the stop callback may call stopScroll; without this check the
			// loop would post itself once more after the stop.
			if (!scrolling) {
				return;
			}
			// Example: with 3 notices, position 2 wraps around to 0.
			position = (position + 1) % adapter.getCount();
			showCurrent();
			postDelayed(this, SHOW_MILLIS);
		}
	};

	public MarqueeTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does nothing when there are no notices or the current one has no link.
				if (clickCallback != null && adapter != null && adapter.getCount() > 0
						&& adapter.hasLink(position)) {
					clickCallback.onClickText(position, adapter.getLink(position));
				}
			}
		});
	}

	/**
	 * Shows the first notice at once but does not start or restart the timer.
	 */
	public void setAdapter(NoticeAdapter adapter) {
		this.adapter = adapter;
		position = 0;
		showCurrent();
	}

	public void setOnStopTextCallback(OnStopTextCallback callback) {
		this.stopCallback = callback;
	}

	public void setOnClickTextCallback(OnClickTextCallback callback) {
		this.clickCallback = callback;
	}

	private void showCurrent() {
		if (adapter != null && adapter.getCount() > 0) {
			setText(adapter.getText(position));
		}
	}

	public void startScroll() {
		if (scrolling) {
			return;
		}
		scrolling = true;
		postDelayed(next, SHOW_MILLIS);
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(next);
	}
}
