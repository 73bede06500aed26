package app.chat.view;

import app.chat.search.SearchResultsAdapter;

/**
 * Passes the clicked adapter position unchanged to chatListener.onSearchResultSelected.
 */
public class SearchResultSelectListener implements SearchResultsAdapter.OnResultClickListener {
    public final ConversationView fragment;

    public SearchResultSelectListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResultClick(int position) {
        fragment.chatListener.onSearchResultSelected(position);
    }
}
