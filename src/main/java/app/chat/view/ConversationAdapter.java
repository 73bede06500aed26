package app.chat.view;

public class ConversationAdapter {
}
