package ui.treasure;

import android.view.View;

import app.client.game.ui.view.medal.manage.detail.MedalManageWindow;

/**
 * Opens the medal management window for the fragment and shows it through the fragment's owner.
 */
public class ShowOptionsListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public ShowOptionsListener(TreasureListFragment treasurelistfragment) {
        fragment = treasurelistfragment;
    }

    @Override
    public void onClick(View view) {
        MedalManageWindow medalmanagewindow = new MedalManageWindow(TreasureListFragment.getMedalActivity(fragment), fragment);
        TreasureListFragment.getOwner(fragment).show(medalmanagewindow);
    }
}
