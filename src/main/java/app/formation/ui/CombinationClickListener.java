/*
 * Opens a combination's detail window when its list row is tapped. It plays a sound, builds a
 * CombinationDetailPage parented to the list page's tab host, and hands that page to the
 * activity's window manager.
 */
package app.formation.ui;

import android.view.View;

import app.command.officer.CombinationConfig;
import app.ui.util.SoundPlayer;

/**
 * 单个羁绊item click事件监听器
 */
public class CombinationClickListener implements View.OnClickListener {

    /**
     * Gives the listener a way back to the owning list page and, through it, to the page's
     * activity.
     */
    public final CombinationListPage.CombinationAdapter adapter;
    public final CombinationConfig.Combination combination;

    public CombinationClickListener(CombinationListPage.CombinationAdapter adapter, CombinationConfig.Combination combination) {
        this.adapter = adapter;
        this.combination = combination;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        CombinationDetailPage window = new CombinationDetailPage(adapter.getPage().getTabHost(), combination);
        CombinationListPage.getActivity(adapter.getPage()).mGameWindowManager.showWindow(window);
    }

}
