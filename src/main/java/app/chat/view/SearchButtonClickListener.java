/*
 * On a tap, swaps the expanded picker's header for the search field. The title, search and
 * collapse buttons hide, the back button and the edit box show, and the edit box takes focus.
 */
package app.chat.view;

import android.view.View;

/**
 * Turns the expanded picker's header into the search box; the sheet stays put while searching.
 */
public class SearchButtonClickListener implements View.OnClickListener {
    public final ConversationView conversationView;

    public SearchButtonClickListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(View v) {
        conversationView.expandedHeaderText.setVisibility(View.GONE);
        conversationView.actionSearchButton.setVisibility(View.GONE);
        conversationView.actionCollapseButton.setVisibility(View.GONE);
        conversationView.actionBackButton.setVisibility(View.VISIBLE);
        conversationView.headerSearchEdit.setVisibility(View.VISIBLE);
        conversationView.headerSearchEdit.requestFocus();
        // The sheet stops being draggable while the field is in use; pickerDialog must be non-null
        // here, since it is dereferenced directly.
        conversationView.pickerDialog.setDraggable(false);
    }
}
