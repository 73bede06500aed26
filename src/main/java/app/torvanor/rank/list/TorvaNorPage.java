/*
 * Rank list tab backed by the 24007 ScoutResponse. createContentView builds the list from the
 * current rankData. createInnerView adds the bottom buttons and the page bar, wiring listeners
 * that change rankData's page and request 24007 with this page as listener. Each result is handled
 * in onCmmandFinished, which stores it and redraws through reloadList: refreshState sets button
 * visibility, pull modes and the page bar, then refreshList loads items, highlight and scroll
 * position. createContentView must run before createInnerView, since the latter uses
 * listController.
 */
package app.torvanor.rank.list;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.torvanor.rank.RankPage;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.union.RankConfig;
import app.command.player.ScoutResponse;
import app.mainui.MainUi;
import app.ui.anim.PageBottomBar;
import app.ui.window.BaseWindow;

public class TorvaNorPage extends BaseWindow implements CommandListener {

    /**
     * Passed to the find dialogs and the move command as their target, and to the list controller
     * as the rows' window.
     */
    public final RankPage owningPage;

    public RankListController listController;

    public PageBottomBar pager;
    public Button myTorvaNorButton;
    public Button findByRankButton;
    public Button findByNameButton;
    /**
     * Replaced by each finished 24007 command. The paging listeners read it through getRankData.
     */
    public ScoutResponse rankData;

    public TorvaNorPage(RankPage page) {
        super(GameActivity.GAME_ACT);
        owningPage = page;
        setTitleResource(R.string.S09418);
        rankData = (ScoutResponse) GameProtocolUtil.getInstance()
                .createProtocol(24007);
    }

    /**
     * Static accessors through which the click and paging listeners in this package reach the
     * page's fields.
     */
    public static RankPage getOwningPage(TorvaNorPage page) {
        return page.owningPage;
    }

    public static GameActivity getActivity(TorvaNorPage page) {
        return page.activity;
    }

    public static ScoutResponse getRankData(TorvaNorPage page) {
        return page.rankData;
    }

    @Override
    public View createInnerView() {
        pager = new PageBottomBar(activity);
        View bottomView = View.inflate(activity, R.layout.army_group_bottom, null);
        myTorvaNorButton = (Button) bottomView
                .findViewById(R.id.my_army_group_button);
        myTorvaNorButton.setText(R.string.nv01s100);
        myTorvaNorButton.setVisibility(View.VISIBLE);
        myTorvaNorButton.setOnClickListener(new TorvaNorClickListener(this));

        findByRankButton = (Button) bottomView.findViewById(R.id.find_by_rank);
        findByRankButton.setOnClickListener(new FindByRankClickListener(this));

        findByNameButton = (Button) bottomView.findViewById(R.id.find_by_name);
        findByNameButton.setOnClickListener(new FindByNameClickListener(this));
        // Needs listController, which exists only after createContentView.
        listController.setListener(new PageRefreshListener(this));
        pager.setOnPageChangeListener(new PageSelectListener(this));
        // refreshState uses myTorvaNorButton and pager, so it runs after both are set up.
        refreshState();
        pager.setContentView(bottomView);
        return pager.getRootView();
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
    public void onShow() {
        // Every show redraws the list and scrolls to the first row.
        reloadList(0);
    }

    @Override
    public void onRefresh() {
    }

    public void refreshState() {
        RankConfig config = (RankConfig) GameProtocolUtil.getInstance()
                .createProtocol(5001);
        byte state = config.groupState;
        // Only -1 hides the button and 1 shows it. Any other value leaves the VISIBLE state set in
        // createInnerView or the last change.
        if (state == -1) {
            myTorvaNorButton.setVisibility(View.GONE);
        } else if (state == 1) {
            myTorvaNorButton.setVisibility(View.VISIBLE);
        }
        pager.showDisplayMode();
        // pulling is only enabled towards pages that exist
        if (rankData.currentPage <= 1) {
            if (rankData.currentPage >= rankData.pageCount) {
                listController.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                listController.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else {
            if (rankData.currentPage < rankData.pageCount) {
                listController.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listController.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        pager.setCurrentPage(rankData.currentPage);
        pager.setPageCount(rankData.pageCount);
    }

    public void refreshList(int pos) {
        listController.setItems(rankData.items);
        // Passes rankData's highlight rank to the adapter, which colours that row yellow.
        listController.setHighlightRank(rankData.getHighlightRank());
        listController.scrollToPosition(pos);
    }

    public void reloadList(int pos) {
        refreshState();
        refreshList(pos);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {

        switch (command.commandId) {
            case 24007:
                // The finished command replaces rankData, and later paging through getRankData
                // uses it. resultCode 1 redraws the list, any other value shows resultMessage as a
                // toast and redraws, which ends the pull. Loading is hidden in both cases.
                rankData = (ScoutResponse) command;
                if (rankData.resultCode == 1) {
                    onShow();
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                    reloadList(0);
                }
                GameActivity.GAME_ACT.hidenLoading();
                break;
            default:
                break;
        }


    }


    @Override
    public View createContentView() {
        // The owning RankPage, not this page, becomes the adapter's window, so row reports receive
        // the RankPage.
        listController = new RankListController(activity, owningPage);
        listController.setItems(rankData.items);
        listController.setHighlightRank(rankData.getHighlightRank());
        return listController.createView();
    }

}
