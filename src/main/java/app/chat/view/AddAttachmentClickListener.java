package app.chat.view;

import android.view.View;

import java.util.Arrays;

/**
 * Opens the attachment menu under the attach button: a screenshot or another file.
 */
public class AddAttachmentClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public AddAttachmentClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showOptionPicker(Arrays.asList(0, 1));
    }
}
