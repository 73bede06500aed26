/*
 * Turns pull gestures on the contribution list into page requests: pulling up asks for the next
 * page and pulling down for the previous one, both clamped to the known page range and sent with
 * page size 10.
 */
package app.bravito;

import android.widget.ListView;

import app.command.army.ContributionCommand;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

public class ContributionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final ContributionView view;
    /**
     * Holds the command object, not a request; its type is read at each pull.
     */
    public final ContributionCommand request;

    public ContributionRefreshListener(ContributionView view,
                                       ContributionCommand command) {
        this.view = view;
        request = command;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        ContributionRequest request2 = new ContributionRequest(view, null);
        int pageNum = view.getListData().getCurrentPage() + 1;
        // Clamps to the last page: on page 4 of 4 the next page would be 5, so page 4 is asked for
        // again.
        if (pageNum >= view.getListData().getPageCount()) {
            pageNum = view.getListData().getPageCount();
        }
        request2.requestPage(request.getType(), (byte) 10, pageNum);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        ContributionRequest request = new ContributionRequest(view, null);
        int pageNum = view.getListData().getCurrentPage() - 1;
        // Clamps to the first page: from page 1 the previous page would be 0, so page 1 is asked
        // for again.
        if (pageNum <= 1) {
            pageNum = 1;
        }
        // this.request is the field holding the command, since the local named request shadows it.
        request.requestPage(this.request.getType(), (byte) 10, pageNum);
    }
}
