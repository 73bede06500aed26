package app.core.conversation;

public class ConversationPresenter {
}
