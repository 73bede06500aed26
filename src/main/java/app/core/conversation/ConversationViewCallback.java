package app.core.conversation;

public interface ConversationViewCallback {
}
