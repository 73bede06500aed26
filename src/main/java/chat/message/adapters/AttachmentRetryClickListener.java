/*
 * Handles a tap on a user attachment row by passing its GenericAttachmentMessage to the owning
 * UserAttachmentAdapter's listener via onAttachmentClicked; UserAttachmentAdapter.bind attaches it
 * to clickable rows.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.GenericAttachmentMessage;

public class AttachmentRetryClickListener implements View.OnClickListener {

    public final UserAttachmentAdapter adapter;
    public final GenericAttachmentMessage message;

    public AttachmentRetryClickListener(UserAttachmentAdapter adapter, GenericAttachmentMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAttachmentClicked(message);
    }
}
