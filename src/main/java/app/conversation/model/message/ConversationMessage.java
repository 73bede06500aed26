package app.conversation.model.message;

public class ConversationMessage {
}
