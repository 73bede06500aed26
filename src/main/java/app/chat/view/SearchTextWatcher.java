/*
 * On every change, shows the clear button if any text remains and hides it otherwise. It then
 * passes the full text to the view as the query, so clearing the field sets an empty query.
 */
package app.chat.view;

/**
 * Filters the picker's options by the typed search text and shows the clear button while there is
 * text.
 */
public class SearchTextWatcher extends EmptyTextWatcher {
    public final ConversationView conversationView;

    public SearchTextWatcher(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            conversationView.showClearButton();
        } else {
            conversationView.hideClearButton();
        }
        conversationView.setSearchQuery(s.toString());
    }
}
