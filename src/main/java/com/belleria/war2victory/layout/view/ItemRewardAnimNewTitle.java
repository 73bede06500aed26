/*
 * Runs itself as a Runnable on the view's thread. setMode cancels any pending run and posts a new
 * one. Each run flips the text colour and posts itself again after GLOW_TIME. release sets a flag
 * and removes the pending run, which ends the loop.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The reward dialog's title. It glows (its colour alternates) until released. The dialog's mode
 * decides the kind of reward list: in mode 3 the player picks items.
 */
public class ItemRewardAnimNewTitle extends TextView implements Runnable {

	public static final byte MODE_SELECT = 3;
	public static final int GLOW_TIME = 400;

	public byte mode;
	public boolean bright;
	public boolean released;

	public ItemRewardAnimNewTitle(Context context) {
		super(context);
	}

	public ItemRewardAnimNewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(byte mode) {
		this.mode = mode;
		this.released = false;
		// Removing first keeps repeated setMode calls from starting a second loop that would
		// double the blink rate.
		this.removeCallbacks(this);
		this.post(this);
	}

	public boolean isSelectable() {
		return this.mode == MODE_SELECT;
	}

	@Override
	public void run() {
		// The flag ends the loop even if a run is still reached after release.
		if (this.released) {
			return;
		}
		this.bright = !this.bright;
		this.setTextColor(this.bright ? Color.WHITE : 0xFFF0C040);
		this.postDelayed(this, GLOW_TIME);
	}

	/**
	 * Stops the glow.
	 */
	public void release() {
		this.released = true;
		this.removeCallbacks(this);
	}
}
