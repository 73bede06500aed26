package app.chat.view;

public class MessageTextWatcher {
}
