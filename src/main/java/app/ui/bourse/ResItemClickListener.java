/*
 * Opens a BusinessBuyPage for the clicked resource row. The row index becomes resType, and the
 * list page's type becomes businessType (0 sells, 1 buys). The page is parented to the list's tab
 * host and shown through the game window manager.
 */
package app.ui.bourse;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

public class ResItemClickListener implements View.OnClickListener {
    private final int index;
    private final ResListPage page;

    public ResItemClickListener(ResListPage mainPage, int index) {
        this.page = mainPage;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        BusinessBuyPage b = new BusinessBuyPage(index, page.type, page.getGameActivity(), page
                .getTabHost());
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(b);
    }
}
