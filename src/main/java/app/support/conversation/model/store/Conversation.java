package app.support.conversation.model.store;

public class Conversation {
}
