/*
 * Holds the new conversation's attachment and a loading flag; both setters notify observers on
 * every call, even when the value is unchanged, unlike the base visible and enabled setters.
 */
package app.widget;

import app.conversation.data.AttachmentFile;

/**
 * The attachment of a new conversation, and whether it is still being prepared.
 */
public class AttachmentWidget extends StatusWidget {
    public AttachmentFile attachment;
    public boolean loading;

    public AttachmentFile getAttachment() {
        return attachment;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAttachment(AttachmentFile attachment) {
        this.attachment = attachment;
        notifyObservers();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyObservers();
    }
}
