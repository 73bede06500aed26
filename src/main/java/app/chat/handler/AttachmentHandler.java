package app.chat.handler;

public class AttachmentHandler {
}
