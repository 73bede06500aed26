/*
 * Builds one menu cell in code: a frame holds the icon with a count badge pinned to its top right
 * corner, and the caption sits below the frame or beside it. setResident stores the waiting state
 * and redraws the badge through refresh. Then, only when resident, it calls the flash listener
 * with the item and the count. The index is only stored here, for the menu to read back.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.anim.FlashStartListener;

/**
 * One item of SimpleAnimMenu: an icon with a caption and, while something waits for it (resident),
 * a badge with the count. Becoming resident makes the menu button flash.
 */
public class AnimMenuItem extends LinearLayout {

	public final ImageView iconView;
	public final TextView textView;
	public final TextView badgeView;
	/**
	 * Only stored and returned here; the menu decides what it means.
	 */
	public int index;
	public int cellHeight;
	public boolean resident;
	public int residentCount;
	public FlashStartListener flashListener;

	/**
	 * A full item lies in the menu's horizontal row, others in its vertical row. cellHeight 0
	 * leaves the height to the content.
	 */
	public AnimMenuItem(Context context, int cellHeight, boolean isFull) {
		super(context);
		this.cellHeight = cellHeight;
		this.setOrientation(isFull ? HORIZONTAL : VERTICAL);
		this.setGravity(Gravity.CENTER);

		FrameLayout iconFrame = new FrameLayout(context);
		this.iconView = new ImageView(context);
		// -2 is WRAP_CONTENT; the icon is centred in the frame, and the badge, added after it,
		// draws over its corner.
		iconFrame.addView(this.iconView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		this.badgeView = new TextView(context);
		this.badgeView.setTextColor(Color.WHITE);
		this.badgeView.setBackgroundColor(Color.RED);
		// Stays hidden until refresh finds a count to show.
		this.badgeView.setVisibility(View.GONE);
		iconFrame.addView(this.badgeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
		this.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		this.textView = new TextView(context);
		this.textView.setTextColor(Color.WHITE);
		this.textView.setGravity(Gravity.CENTER);
		this.addView(this.textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// With cellHeight 0 or less no minimum is set and the content decides the height.
		if (cellHeight > 0) {
			this.setMinimumHeight(cellHeight);
		}
	}

	public void setIcon(int resId) {
		this.iconView.setImageResource(resId);
	}

	public void setText(int resId) {
		this.textView.setText(resId);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	public void setMenuFlashListener(FlashStartListener listener) {
		this.flashListener = listener;
	}

	/**
	 * Only forwards to setOnClickListener, so a later setOnClickListener call replaces this
	 * listener.
	 */
	public void setOnMenuItemClickListener(OnClickListener listener) {
		this.setOnClickListener(listener);
	}

	/**
	 * These set minimums only; content larger than them still makes the item grow.
	 */
	public void setItemWidth(int width) {
		this.setMinimumWidth(width);
	}

	public void setItemHeight(int height) {
		this.setMinimumHeight(height);
	}

	/**
	 * count is how many things wait; the menu's listener is told so it can flash.
	 */
	public void setResident(boolean resident, int count) {
		this.resident = resident;
		this.residentCount = count;
		this.refresh();
		// The listener hears only a change to resident, not a clear. It hears every such call,
		// even one that repeats the same count.
		if (resident && this.flashListener != null) {
			this.flashListener.onStartFlash(this, count);
		}
	}

	/**
	 * Shows the badge from the resident state.
	 */
	public void refresh() {
		// Example: resident with count 3 shows a badge reading 3; resident with 0, or not resident
		// at all, hides the badge.
		if (this.resident && this.residentCount > 0) {
			this.badgeView.setText(String.valueOf(this.residentCount));
			this.badgeView.setVisibility(View.VISIBLE);
		} else {
			this.badgeView.setVisibility(View.GONE);
		}
	}
}
