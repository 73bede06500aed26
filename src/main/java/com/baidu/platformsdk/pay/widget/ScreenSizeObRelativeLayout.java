/*
 * Compares each new height with the old one in onSizeChanged and tells the single listener of a
 * keyboard change only when the height moves by more than a quarter; smaller changes are ignored.
 */
package com.baidu.platformsdk.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard comes up or goes down, seen as
 * its height shrinking or growing by more than a quarter.
 */
public class ScreenSizeObRelativeLayout extends RelativeLayout {

	public interface OnInputSoftModeListener {
		void onInputSoftModeChanged(boolean inputSoftMode);
	}

	private OnInputSoftModeListener listener;

	public ScreenSizeObRelativeLayout(Context context) {
		super(context);
	}

	public ScreenSizeObRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInputSoftModeListener(OnInputSoftModeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first sizing, which is not a keyboard change.
		if (listener == null || oldh == 0) {
			return;
		}
		// Example: going from 800 to 500 falls below 600 and reports true; going from 500 back to
		// 800 makes 500 < 600 hold and reports false.
		if (h < oldh * 3 / 4) {
			listener.onInputSoftModeChanged(true);
		} else if (oldh < h * 3 / 4) {
			listener.onInputSoftModeChanged(false);
		}
	}
}
