package app.conversation.data;

public class AttachmentFile {
}
