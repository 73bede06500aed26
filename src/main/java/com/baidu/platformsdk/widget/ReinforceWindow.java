/*
 * A row holder for AmazingListAdapter. The adapter stores it in the row view's tag and writes
 * position before each bind, and applyClick wires the row so that a click reports that position.
 */
package com.baidu.platformsdk.widget;

import android.view.View;

/** The views of one row of an AmazingListAdapter's list, found once and kept with the row. */
public abstract class ReinforceWindow {

	/** The row's position, set by the adapter before it binds the row. */
	public int position;

	public abstract void initView(View view);

	/** A click on the row goes to the adapter's onItemClick with the row's position. */
	public void applyClick(View view, final AmazingListAdapter<?> adapter) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads position at click time, so a recycled row reports the row it currently
				// shows.
				adapter.onItemClick(position);
			}
		});
	}
}
