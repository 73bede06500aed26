/*
 * Expands the conversation view's bottom sheet on any click by setting its behavior's state to
 * expanded; the clicked view is never read.
 */
package app.chat.view;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public class BottomSheetExpandListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public BottomSheetExpandListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        this.conversationView.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
