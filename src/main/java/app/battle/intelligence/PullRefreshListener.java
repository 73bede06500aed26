package app.battle.intelligence;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.army.ArmyInfo;

/**
 * 下拉刷新数据的监听
 *
 */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * The 19010 responses are delivered to this page.
     */
    public final IntelligenceListPage2 page;

    public PullRefreshListener(IntelligenceListPage2 page) {
        this.page = page;
    }

    /**
     * Both handlers read currentPage from the shared 19010 object, which is the page last
     * requested. onPullUpToRefresh asks for the next page, onPullDownToRefresh for the previous one, and the value is sent as
     * computed.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ArmyInfo armyInfo = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
        armyInfo.setRequest(page.listType, armyInfo.currentPage + 1);
        GameActivity.GAME_ACT.showLoading();

        GameProtocolUtil.getInstance().sendRequest(page, new int[]{19010});
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ArmyInfo armyInfo = (ArmyInfo) GameProtocolUtil.getInstance().createProtocol(19010);
        armyInfo.setRequest(page.listType, armyInfo.currentPage - 1);
        GameActivity.GAME_ACT.showLoading();

        GameProtocolUtil.getInstance().sendRequest(page, new int[]{19010});
    }

}
