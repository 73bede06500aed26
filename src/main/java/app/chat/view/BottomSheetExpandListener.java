package app.chat.view;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Any click fully expands the bottom sheet, whatever state it is in.
 */
public class BottomSheetExpandListener implements View.OnClickListener {
    public final ConversationView fragment;

    public BottomSheetExpandListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
