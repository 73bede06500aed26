/*
 * Models an attachment the player sends, built on FileMessage, and tracks both its upload and its
 * download in one Status value. It passes false as FileMessage's second argument, as the
 * player-side messages here do, where support-side ones pass true.
 */
package app.support.domain.conversation.messages;

/**
 * A file that the player attached: sent like a message, then downloadable like a file.
 */
public class GenericAttachmentMessage extends FileMessage {

    public enum Status {
        SENDING, SENT, UNSENT_RETRYABLE, UNSENT_NOT_RETRYABLE, DOWNLOAD_NOT_STARTED, DOWNLOADING
    }

    /**
     * A new attachment starts at SENDING. A file that arrives from elsewhere can use
     * DOWNLOAD_NOT_STARTED or DOWNLOADING instead.
     */
    public Status status = Status.SENDING;
    /** The server refused the file's type; sending it again will not help. */
    public boolean unsupportedFileType;

    public GenericAttachmentMessage(String messageId, MessageAuthor author, long createdAt, String fileName, String contentType, String url, long size) {
        super(messageId, false, author, createdAt, fileName, contentType, url, size);
    }
}
