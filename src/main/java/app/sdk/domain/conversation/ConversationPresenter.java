package app.sdk.domain.conversation;

public interface ConversationPresenter {
}
