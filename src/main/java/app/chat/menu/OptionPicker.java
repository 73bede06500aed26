/*
 * Popup menu of attachment options. show builds the menu from the chosen indexes, and a picked
 * item's id, which is that index, goes to the listener set by setListener. With no listener set, a
 * pick is consumed but not reported.
 */
package app.chat.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.chat.search.SearchResultsAdapter;

import com.helpshift.R;

import java.util.List;

/**
 * The attachment menu: a popup under its anchor with the entries of hs__attachment_options picked
 * by index; a pick reports the entry's index.
 */
public class OptionPicker implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public SearchResultsAdapter.OnResultClickListener listener;
    public PopupMenu popup;

    public OptionPicker(Context context) {
        this.context = context;
    }

    public void setListener(SearchResultsAdapter.OnResultClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, List<Integer> entries) {
        String[] titles = context.getResources().getStringArray(R.array.hs__attachment_options);
        // Each call to show makes a new popup, and dismiss reaches only the latest one.
        popup = new PopupMenu(context, anchor);
        // Each entry is both the item id and the index into the titles array, so it must lie
        // inside that array; entries 0 and 1 give ids 0 and 1 with the first two titles.
        for (int index : entries) {
            popup.getMenu().add(0, index, 0, titles[index]);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    public void dismiss() {
        // Calling dismiss before any show does nothing, because popup is still null.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (listener != null) {
            listener.onResultClick(item.getItemId());
        }
        // Returning true marks the click as handled, even when no listener is set.
        return true;
    }
}
