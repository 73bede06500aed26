/*
 * Redraws itself every FRAME_TIME while it has an animation name. Each onDraw draws the view's
 * image, then asks AnimationCache to draw the current frame of animName's group centred on the
 * view. It keeps the frame index that call returns as the next one, then schedules the next draw.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import anim.image.AnimationCache;

/**
 * Plays a frame animation that AnimationCache loads (from the downloaded files) in the middle of
 * the view, over the view's image. Until it has loaded only the image shows.
 */
public class NetAnimationView extends ImageView {

	/** Time a frame stays, in milliseconds. */
	public static final int FRAME_TIME = 100;

	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public String animName;
	public String group;
	public int frameIndex;

	public NetAnimationView(Context context) {
		super(context);
	}

	public NetAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Plays the sequence group of animation animName; the tile at tileX, tileY is the one it
	 * shows.
	 */
	public void setAnimationData(String animName, String group, int tileX, int tileY) {
		// Passes on only animName and group.
		this.setAnimationData(animName, group);
	}

	public void setAnimationData(String animName, String group) {
		this.animName = animName;
		this.group = group;
		// Resetting to 0 starts the new animation at its first frame.
		this.frameIndex = 0;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a null or empty name no next draw is scheduled, so the loop stops until
		// setAnimationData names an animation.
		if (this.animName == null || this.animName.length() == 0) {
			return;
		}
		this.frameIndex = AnimationCache.getInstance().drawFrame(this.getContext(), canvas, this.paint,
				this.getWidth() / 2, this.getHeight() / 2, this.animName, this.group, this.frameIndex);
		// Each draw schedules the next one, so frames keep advancing for as long as the view
		// draws.
		this.postInvalidateDelayed(FRAME_TIME);
	}
}
