/*
 * Shows short messages as a vertical stack of lines inside a frame. show makes room by dropping
 * the oldest line once MAX_ITEMS are showing, then appends the new line. It makes the strip
 * visible and in front, starts the line's rise and fade-in, and posts a ToastRemoveTask on this
 * view to run after SHOW_TIME. clear drops all lines and hides the strip at once.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.anim.ToastRemoveTask;

/**
 * The main screen's message strip: each message shows as a line that rises and fades in, stays a
 * while and is then removed (ToastRemoveTask); the strip hides when no line is left.
 */
public class AnimToast extends FrameLayout {

	/** How long a line stays, in milliseconds. */
	public static final int SHOW_TIME = 2500;
	/** At most this many lines show at once; the oldest goes first. */
	public static final int MAX_ITEMS = 3;

	/**
	 * Lines in arrival order, oldest at index 0; show appends at the end and drops from the front.
	 */
	public final LinearLayout container;

	public AnimToast(Context context) {
		this(context, null);
	}

	public AnimToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.setGravity(Gravity.CENTER_HORIZONTAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the stack is full width, as tall as its
		// lines and centred.
		this.addView(this.container, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
	}

	public static LinearLayout getContainer(AnimToast toast) {
		return toast.container;
	}

	public void show(int resId) {
		this.show(this.getContext().getString(resId));
	}

	public void show(CharSequence text) {
		// One line is dropped per call, which keeps the count at MAX_ITEMS. Example: with 3 lines
		// showing, the oldest goes and the new line makes 3 again.
		if (this.container.getChildCount() >= MAX_ITEMS) {
			View oldest = this.container.getChildAt(0);
			oldest.clearAnimation();
			this.container.removeView(oldest);
		}
		ToastItem item = new ToastItem(this, text);
		this.container.addView(item.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setVisibility(View.VISIBLE);
		// Raises the strip above its sibling views so a new line is not drawn under them.
		this.bringToFront();
		item.view.startAnimation(ToastItem.createShowAnimation());
		// Each line has its own removal task, so lines leave SHOW_TIME after each was shown, in
		// the order they came.
		this.postDelayed(new ToastRemoveTask(item), SHOW_TIME);
	}

	/**
	 * Removes every line at once.
	 */
	public void clear() {
		// Animations are cleared before the views leave, so none keeps running on a removed line.
		for (int i = 0; i < this.container.getChildCount(); i++) {
			this.container.getChildAt(i).clearAnimation();
		}
		this.container.removeAllViews();
		this.setVisibility(View.GONE);
	}

	/**
	 * One line of the strip.
	 */
	public static class ToastItem {
		public final AnimToast toast;
		public final TextView view;

		public ToastItem(AnimToast toast, CharSequence text) {
			this.toast = toast;
			this.view = new TextView(toast.getContext());
			this.view.setText(text);
			this.view.setTextColor(Color.WHITE);
			this.view.setBackgroundColor(0xB0000000);
			this.view.setPadding(20, 6, 20, 6);
		}

		public static TextView getView(ToastItem item) {
			return item.view;
		}

		public static Animation createShowAnimation() {
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new AlphaAnimation(0f, 1f));
			// The line starts 30 pixels below its place and slides up while its alpha goes from 0
			// to 1. Both parts take 300 ms because the duration is set on the set.
			set.addAnimation(new TranslateAnimation(0f, 0f, 30f, 0f));
			set.setDuration(300);
			return set;
		}
	}
}
