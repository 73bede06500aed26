package chat.message.adapters;

import android.view.View;

import sdk.core.conversation.domain.messages.AttachmentMessage;

/**
 * Bound per attachment message. It passes the message it was created with to the listener's retry
 * call.
 */
public class AttachmentRetryClickListener implements View.OnClickListener {

    public final UserAttachmentAdapter adapter;
    public final AttachmentMessage message;

    public AttachmentRetryClickListener(UserAttachmentAdapter adapter, AttachmentMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onRetryMessage(message);
    }
}
