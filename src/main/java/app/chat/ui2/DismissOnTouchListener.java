/*
 * Touch interceptor for the EmojiPopup window. An ACTION_OUTSIDE event, delivered because the
 * popup is outside-touchable, dismisses it. Both branches return false, so no touch is consumed.
 */
package app.chat.ui2;

import android.view.MotionEvent;
import android.view.View;

public class DismissOnTouchListener implements View.OnTouchListener{
	
	public final EmojiPopup owner;
	
	public DismissOnTouchListener(EmojiPopup owner){
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
			EmojiPopup.getPopup(owner).dismiss();
			return false;
		}else{
			return false;
		}
	}
}
