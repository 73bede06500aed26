/*
 * On click, builds a MedalFilterView bound to the list fragment and shows it in the fragment's
 * frame window rather than through AlertManager.
 */
package ui.treasure;

import android.view.View;

import app.medal.manage.MedalFilterView;

public class ShowOptionsListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public ShowOptionsListener(TreasureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MedalFilterView medalmanagewindow = new MedalFilterView(fragment.activity, fragment);
        fragment.frame.showWindow(medalmanagewindow);
    }
}
