/*
 * Forwards a tapped file attachment to the owning adapter's listener; when no listener is set at
 * click time the tap is dropped.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.FileMessage;

public class FileClickListener implements View.OnClickListener {
    public final AttachmentGenericAdapter owner;
    public final FileMessage file;

    public FileClickListener(AttachmentGenericAdapter owner, FileMessage file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Read once into a local so the null check and the call use the same listener.
        MessageDelegate.MessageActionListener listener = owner.listener;
        if (listener == null) return;
        listener.onFileClicked(file);
    }
}
