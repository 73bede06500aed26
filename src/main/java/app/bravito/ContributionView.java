/*
 * Window that lists contributions page by page. Its ContributionListData is filled from command
 * 20010 when built, MoveListAdapter draws the rows, and a pull list plus a page bar send new page
 * requests through ContributionRefreshListener and ContributionPageListener. When a reply
 * succeeds, refreshPage reloads the data, redraws the list, syncs pager and pull modes, and hides
 * the loading indicator.
 */
package app.bravito;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.army.ContributionCommand;
import app.mainui.MainUi;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ContributionView extends BaseWindow implements ArmyInfoPageView {

    public MoveListAdapter adapter;
    public ContributionListData listData;
    public PageBottomBar pager;
    public PullListView pullToRefresh;

    public ContributionView(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        this.setTitleResource(R.string.V24S09796);
        // listData loads on construction, so the adapter starts with the current contents of
        // command 20010.
        listData = new ContributionListData();
        adapter = new MoveListAdapter(activity, listData, this);

    }

    public ContributionListData getListData() {
        return listData;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public View createContentView() {
        pullToRefresh = new PullListView();
        // The empty-list text is two string resources joined with no separator.
        StringBuilder builder = new StringBuilder();
        String content = activity.getText(R.string.S10237).toString();

        builder.append(content);
        content = activity.getText(R.string.V24S09796).toString();
        builder.append(content);

        PullListView view = pullToRefresh;
        view.setDividerHeight(0);
        view.setEmptyText(builder.toString());
        view.setAdapter(adapter);
        view.updateEmptyState();
        return view.getRootView();
    }

    @Override
    public View createInnerView() {
        pager = new PageBottomBar(activity);

        // Dereferences pullToRefresh, so createContentView must have run first. Both listeners
        // share this one command object and read its type when they fire.
        ContributionCommand command =
                (ContributionCommand) GameProtocolUtil.getInstance().createProtocol(20010);
        pullToRefresh.setOnRefreshListener(new ContributionRefreshListener(this, command));
        pager.setOnPageChangeListener(new ContributionPageListener(this, command));

        // Needs both pager and pullToRefresh, so it comes after both exist.
        updateRefreshMode();
        return pager.getRootView();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
        // Reloads listData and refetches the adapter's item list before the list is redrawn.
        adapter.getCurrentPage();
        adapter.notifyDataSetChanged();
        pullToRefresh.completeRefresh();
        pullToRefresh.updateEmptyState();
        pullToRefresh.refresh();
    }

    /**
     * Mirrors listData into the pager and picks pull directions: page 1 of 1 disables pulling,
     * page 1 of 5 allows only pull from end (next page), page 5 of 5 only pull from start
     * (previous page), and page 2 of 5 allows both.
     */
    public final void updateRefreshMode() {
        pager.setCurrentPage(listData.getCurrentPage());
        pager.setPageCount(listData.getPageCount());
        if (listData.getCurrentPage() <= 1) {
            if (listData.getCurrentPage() >= listData.getPageCount()) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else {
            if (listData.getCurrentPage() >= listData.getPageCount()) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void showError(String message) {
        // Hides the loading indicator that the request listeners showed, then toasts the message.
        GameActivity.GAME_ACT.hidenLoading();
        MainUi.getInstance().animToast.show(message);
    }

    @Override
    public void refreshPage() {
        // Data must reload before updateRefreshMode, which reads the new page numbers.
        onRefresh();
        updateRefreshMode();
        GameActivity.GAME_ACT.hidenLoading();
    }

}
