/*
 * On click, opens a FindByNameView over the fragment's activity with mode 0 and passes the list
 * fragment in as its alliance target.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.ui.search.FindByNameView;

public class OpenRecordListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public OpenRecordListener(TreasureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FindByNameView findbynameview = new FindByNameView(fragment.activity, 0);
        findbynameview.setAllianceTarget(fragment);
        AlertManager.show(fragment.activity, findbynameview);
    }
}
