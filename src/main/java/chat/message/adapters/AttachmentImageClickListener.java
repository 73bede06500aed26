/*
 * Reports a tap on an image attachment, on either its download button or the image itself, as
 * onImageClicked with the message given at construction. The adapter's listener is read at click
 * time, and if it is null the tap is dropped.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.ImageAttachmentMessage;

public class AttachmentImageClickListener implements View.OnClickListener {
    public final AttachmentImageAdapter adapter;
    public final ImageAttachmentMessage message;

    public AttachmentImageClickListener(AttachmentImageAdapter attachmentImageAdapter, ImageAttachmentMessage message) {
        this.adapter = attachmentImageAdapter;
        this.message = message;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onImageClicked(this.message);
        }
    }
}
