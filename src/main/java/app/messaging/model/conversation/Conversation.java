package app.messaging.model.conversation;

public class Conversation {
}
