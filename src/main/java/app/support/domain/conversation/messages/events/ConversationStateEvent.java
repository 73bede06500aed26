package app.support.domain.conversation.messages.events;

public class ConversationStateEvent {
}
