package app.messaging.model;

public class ConversationStore {
}
