package app.torvanor.rank.list;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

/**
 * Page bar jump. Sets the rank data to pageNo and requests 24007, which TorvaNorPage handles.
 */
public class PageSelectListener implements PageBottomBar.OnPageChangeListener {

    public final TorvaNorPage page;

    public PageSelectListener(TorvaNorPage page) {
        this.page = page;
    }

    @Override
    public void onPageChanged(int pageNo) {
        TorvaNorPage.getRankData(page).setCurrentPage(pageNo);
        GameActivity.GAME_ACT.showLoading();

        GameProtocolUtil.getInstance().sendRequest(page, new int[]{ 24007});
    }

}
