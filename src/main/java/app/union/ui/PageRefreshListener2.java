package app.union.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;

public class PageRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final AllianceIntelligencePage owner;

    public PageRefreshListener2(AllianceIntelligencePage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onPullUpToRefresh loads the next page of 10 and does nothing on the last page. For example, page 3 of 5
        // requests page 4.
        int currentPage = AllianceIntelligencePage.setTabHost(owner).currentPage;
        
        if (currentPage >= AllianceIntelligencePage.setTabHost(owner).totalPages) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        AllianceIntelligencePage.setTabHost(owner).setPaging(10, currentPage + 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[] { AllianceIntelligencePage.setTabHost(owner) });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onPullDownToRefresh loads the previous page and does nothing at page 1. Both resend the same command
        // object after resetting its paging.
        int currentPage = AllianceIntelligencePage.setTabHost(owner).currentPage;
        
        if (currentPage <= 1) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        AllianceIntelligencePage.setTabHost(owner).setPaging(10, currentPage - 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[] { AllianceIntelligencePage.setTabHost(owner) });
    }
}
