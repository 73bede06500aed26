/*
 * Holds a support-side picture whose full image is the inherited url, while the thumbnail address
 * is kept in its own field. It passes true as FileMessage's second argument.
 */
package app.support.domain.conversation.messages;

/**
 * A picture that the support side attached: a thumbnail first, the whole picture on request.
 */
public class ImageAttachmentMessage extends FileMessage {
    public final String thumbnailUrl;

    public ImageAttachmentMessage(String messageId, MessageAuthor author, long createdAt, String fileName, String contentType, String url, long size, String thumbnailUrl) {
        super(messageId, true, author, createdAt, fileName, contentType, url, size);
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns the inherited url field, since there is no separate full-image field.
     */
    public String getImageUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
