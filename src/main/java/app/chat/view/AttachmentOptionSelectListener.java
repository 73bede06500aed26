/*
 * Adapts the result-click callback so that a picked option's int reaches the view's chatListener,
 * which handles the attachment choice.
 */
package app.chat.view;

import app.chat.search.SearchResultsAdapter;

/**
 * Passes the clicked adapter position unchanged to chatListener.onAttachmentOptionSelected.
 */
public class AttachmentOptionSelectListener implements SearchResultsAdapter.OnResultClickListener {
    public final ConversationView fragment;

    public AttachmentOptionSelectListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResultClick(int position) {
        fragment.chatListener.onAttachmentOptionSelected(position);
    }
}
