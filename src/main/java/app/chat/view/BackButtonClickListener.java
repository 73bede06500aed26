package app.chat.view;

import android.view.View;

/**
 * Leaves the picker's search: the header comes back and all options show again.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public BackButtonClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetPickerSearch();
        fragment.setSearchQuery("");
    }
}
