package chat.message.adapters;

import android.view.View;

import app.support.conversation.model.message.CityNameWindow;

/**
 * One listener serves both the download button and the image. It reports only the image message
 * and leaves the action to the adapter's listener.
 */
public class AttachmentImageClickListener implements View.OnClickListener {
    public final AttachmentImageAdapter adapter;
    public final CityNameWindow m;

    public AttachmentImageClickListener(AttachmentImageAdapter attachmentImageAdapter, CityNameWindow cityNameWindow) {
        this.adapter = attachmentImageAdapter;
        this.m = cityNameWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onImageClick(this.m);
        }
    }
}
