package app.support.domain.conversation.messages;

public enum SendStatus {
}
