package app.chat.view;

import android.view.View;

/**
 * Empties the picker's search box.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public ClearSearchClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.headerSearchEdit.setText("");
    }
}
