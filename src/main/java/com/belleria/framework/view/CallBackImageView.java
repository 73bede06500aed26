/*
 * Implements ImageLoader's listener, so a bitmap fetched later is set on this view when the loader
 * calls imageLoaded.
 */
package com.belleria.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import anim.image.ImageLoader;

/**
 * An image view that ImageLoader can call back: a bitmap loaded later is shown here.
 */
public class CallBackImageView extends ImageView implements ImageLoader.ImageLoadListener {

	public CallBackImageView(Context context) {
		super(context);
	}

	public CallBackImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallBackImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageId) {
		// A null bitmap leaves the current image in place; imageId is not checked against
		// anything.
		if (bitmap != null) {
			this.setImageBitmap(bitmap);
		}
	}
}
