package app.support.conversation.model;

public class AttachmentInput {
}
