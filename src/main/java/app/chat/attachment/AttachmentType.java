package app.chat.attachment;

public enum AttachmentType {
}
