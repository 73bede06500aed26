package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.ImageAttachmentMessage;

/**
 * One listener serves both the download button and the image. It reports only the image message
 * and leaves the action to the adapter's listener.
 */
public class AttachmentImageClickListener implements View.OnClickListener {
    public final AttachmentImageAdapter adapter;
    public final ImageAttachmentMessage m;

    public AttachmentImageClickListener(AttachmentImageAdapter attachmentImageAdapter, ImageAttachmentMessage cityNameWindow) {
        this.adapter = attachmentImageAdapter;
        this.m = cityNameWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onImageClicked(this.m);
        }
    }
}
