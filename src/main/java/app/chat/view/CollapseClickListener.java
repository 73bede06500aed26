/*
 * Click handler that sets the picker's bottom sheet to STATE_COLLAPSED; a sheet that is already
 * collapsed stays as it is.
 */
package app.chat.view;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Folds the expanded picker back to its peek height.
 */
public class CollapseClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public CollapseClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
