package app.chat.view;

import app.chat.search.SearchResultsAdapter;

/**
 * Passes the clicked adapter position unchanged to chatListener.onAttachmentOptionSelected.
 */
public class AttachmentOptionSelectListener implements SearchResultsAdapter.OnResultClickListener {
    public final ConversationView view;

    public AttachmentOptionSelectListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onResultClick(int position) {
        view.chatListener.onAttachmentOptionSelected(position);
    }
}
