package app.conversation.renderer;

public interface NewConversationRenderer {
}
