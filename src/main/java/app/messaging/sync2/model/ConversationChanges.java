package app.messaging.sync2.model;

public class ConversationChanges {
}
