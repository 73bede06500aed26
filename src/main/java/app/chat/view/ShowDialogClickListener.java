package app.chat.view;

import android.view.View;

/**
 * Each click builds a new date picker from createDatePicker and shows it.
 */
public class ShowDialogClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public ShowDialogClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.createDatePicker().show();
    }
}
