package app.chat.view;

/**
 * Filters the picker's options by the typed search text and shows the clear button while there is
 * text.
 */
public class SearchTextWatcher extends EmptyTextWatcher {
    public final ConversationView fragment;

    public SearchTextWatcher(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.showClearButton();
        } else {
            fragment.hideClearButton();
        }
        fragment.setSearchQuery(s.toString());
    }
}
