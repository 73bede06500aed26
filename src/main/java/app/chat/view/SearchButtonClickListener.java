package app.chat.view;

import android.view.View;

/**
 * Turns the expanded picker's header into the search box; the sheet stays put while searching.
 */
public class SearchButtonClickListener implements View.OnClickListener {
    public final ConversationView fragment;

    public SearchButtonClickListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.expandedHeaderText.setVisibility(View.GONE);
        fragment.actionSearchButton.setVisibility(View.GONE);
        fragment.actionCollapseButton.setVisibility(View.GONE);
        fragment.actionBackButton.setVisibility(View.VISIBLE);
        fragment.headerSearchEdit.setVisibility(View.VISIBLE);
        fragment.headerSearchEdit.requestFocus();
        fragment.pickerDialog.setDraggable(false);
    }
}
