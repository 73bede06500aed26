/*
 * Touch interceptor for the ChatPlayerPopup window: an outside touch dismisses the menu. Both
 * branches return false, so the event is never consumed.
 */
package app.chat.ui2;

import android.view.MotionEvent;
import android.view.View;

public class MenuTouchListener implements View.OnTouchListener{
	
	public final ChatPlayerPopup menu;
	
	public MenuTouchListener(ChatPlayerPopup menu){
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
			ChatPlayerPopup.getPopupWindow(menu).dismiss();
			return false;
		}else{
			return false;
		}
	}
}
