/*
 * Click handler that asks the conversation view to show the option picker with entries 0 and 1,
 * the first two options in its titles.
 */
package app.chat.view;

import android.view.View;

import java.util.Arrays;

/**
 * Opens the attachment menu under the attach button: a screenshot or another file.
 */
public class AddAttachmentClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public AddAttachmentClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.showOptionPicker(Arrays.asList(0, 1));
    }
}
