/*
 * Adds a SendStatus beside the inherited attachment Status, both starting at SENDING, and can show
 * the picture from the device before it has a server address.
 */
package app.support.domain.conversation.messages;

/**
 * A screenshot that the player attached, shown as the picture itself.
 */
public class ScreenshotMessage extends GenericAttachmentMessage {
    public SendStatus sendStatus = SendStatus.SENDING;

    public ScreenshotMessage(String messageId, MessageAuthor author, long createdAt, String fileName, String contentType, String url, long size) {
        super(messageId, author, createdAt, fileName, contentType, url, size);
    }

    /** The picture's address, or its local path before the upload. */
    public String getImageUrl() {
        return url != null ? url : filePath;
    }
}
