/*
 * Touch handler for the sort popup that dismisses it when a touch lands outside.
 */
package app.medal.manage;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchDismissListener implements View.OnTouchListener {

	public final MedalPage panel;
	
	public OutsideTouchDismissListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			panel.sortPopup.dismiss();
		}
		// Returning false leaves the event unconsumed, so other handlers still see it.
		return false;
	}
}
