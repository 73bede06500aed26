/*
 * Holds the path of a file the player picked to attach; the path cannot change once built.
 */
package app.support.conversation.model;

/**
 * A file that the player picked to attach, by its path.
 */
public class AttachmentInput {
    public final String filePath;

    public AttachmentInput(String filePath) {
        this.filePath = filePath;
    }
}
