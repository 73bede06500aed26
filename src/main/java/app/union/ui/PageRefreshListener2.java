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
        int currentPage = owner.allianceInfo.currentPage;
        
        if (currentPage >= owner.allianceInfo.totalPages) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        owner.allianceInfo.setPaging(10, currentPage + 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[] { owner.allianceInfo });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onPullDownToRefresh loads the previous page and does nothing at page 1. Both resend the same command
        // object after resetting its paging.
        int currentPage = owner.allianceInfo.currentPage;
        
        if (currentPage <= 1) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        owner.allianceInfo.setPaging(10, currentPage - 1);
        GameProtocolUtil.getInstance().sendRequest(owner, new BaseCommand[] { owner.allianceInfo });
    }
}
