package app.chat.view;

public class SearchTextWatcher {
}
