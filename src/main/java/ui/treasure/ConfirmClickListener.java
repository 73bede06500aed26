/*
 * Shows the fragment's sort popup, building it on first use because sortPopupView stays null until
 * createSortPopup runs.
 */
package ui.treasure;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public ConfirmClickListener(TreasureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.sortPopupView == null)
            fragment.createSortPopup();
        fragment.showSortPopup();
    }
}
