/*
 * Closes the fragment's sort popup when a touch lands outside it.
 */
package ui.treasure;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class DismissOnTouchListener implements OnTouchListener {
    public final TreasureListFragment panel;

    public DismissOnTouchListener(TreasureListFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            panel.sortPopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }

}
