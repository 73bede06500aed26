/*
 * An immutable holder whose three values are set once in the constructor; timestamp is a boxed
 * Long, so it may be null.
 */
package app.conversation.data;

/**
 * A file that the player picked to attach: where it lies, its title and when it was picked.
 */
public class AttachmentFile {
    public final String filePath;
    public final String title;
    public final Long timestamp;

    public AttachmentFile(String filePath, String title, Long timestamp) {
        this.filePath = filePath;
        this.title = title;
        this.timestamp = timestamp;
    }
}
