package app.chat.view;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Folds the expanded picker back to its peek height.
 */
public class CollapseClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public CollapseClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
