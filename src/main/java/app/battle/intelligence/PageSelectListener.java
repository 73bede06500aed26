/*
 * Turns a page-bar change into a 19010 request: writes the page's listType and the chosen page
 * into the shared 19010 object, shows loading and sends 19010.
 */
package app.battle.intelligence;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.army.ArmyInfo;
import app.ui.anim.PageBottomBar;

/**
 * 分页切换监听
 *
 */
public class PageSelectListener implements PageBottomBar.OnPageChangeListener {

    public final IntelligenceListPage2 page;

    public PageSelectListener(IntelligenceListPage2 page) {
        this.page = page;
    }

    @Override
    public void onPageChanged(int page) {
        ((ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010)).setRequest(this.page.listType, page);
        GameActivity.GAME_ACT.showLoading();

        // The page, not this listener, receives the 19010 reply.
        GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{19010});
    }

}
