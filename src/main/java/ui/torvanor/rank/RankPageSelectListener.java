/*
 * Reacts to a page chosen on the bottom bar: it stores the number in the rank page's RankData,
 * shows the loading indicator and sends request 24008 with the rank page as listener.
 */
package ui.torvanor.rank;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class RankPageSelectListener implements PageBottomBar.OnPageChangeListener {

    public final TorvaNorRankPage page;

    public RankPageSelectListener(TorvaNorRankPage page) {
        this.page = page;
    }

    @Override
    public void onPageChanged(int page) {
        // The parameter shadows the field here, so this.page is the rank page and page is the
        // chosen number.
        TorvaNorRankPage.getRankData(this.page).setCurrentPage(page);
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24008});
    }
}
