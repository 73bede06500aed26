/*
 * Consumes move touch events by returning true for ACTION_MOVE, so the view gets no scroll or
 * drag; down, up and every other action return false and pass through.
 */
package app.invite;

import android.view.MotionEvent;
import android.view.View;

//过滤滑动事件
public class MoveTouchFilter implements View.OnTouchListener {
	
	public final SevenDaysView page;
	
	public MoveTouchFilter(SevenDaysView page) {
		this.page = page;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
	
}
