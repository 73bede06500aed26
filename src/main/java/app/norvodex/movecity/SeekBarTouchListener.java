/*
 * Sends the current tax rate once a touch on the tax seek bar ends, while TaxationListener tracks
 * the value during the drag.
 */
package app.norvodex.movecity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 税率设置TouchListener
 *
 */
public class SeekBarTouchListener implements View.OnTouchListener {
	
	/**
	 * 城池政务页面
	 */
	public final CityGovernmentPanel panel;
	
	/**
	 * 构造函数
	 * @param panel  城池政务页面
	 */
	public SeekBarTouchListener(CityGovernmentPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Both release and cancel send the rate, so an interrupted drag still submits whatever
		// value the bar reached.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			new BuildCommand(panel.taxRate).execute();
		}
		// Returning false leaves the event unconsumed, so the seek bar still processes the touch
		// and moves its thumb.
		return false;
	}

}
