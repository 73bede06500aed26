package app.chat.attachment;

public interface AttachmentListener {
}
