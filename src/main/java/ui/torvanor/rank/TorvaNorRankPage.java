/*
 * Window that lists one page of rank entries at a time, with a bottom bar for paging and footer
 * buttons to open the player's own group or to search by rank or by name. Paging state lives in a
 * RankData (protocol 24008): listeners change its currentPage and send 24008 with this window as
 * CommandListener. onCmmandFinished then swaps in the reply and calls onShow, which reruns
 * refreshState and loadRanks. createInnerView needs createContentView to have run first, since it
 * wires and configures listController. A successful 5033 reply opens a UnionInfoPage.
 */
package ui.torvanor.rank;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.torvanor.rank.RankPage;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.RankData;
import app.command.union.TorvaNorRankResult;
import app.command.union.RankConfig;
import game.command.data.CommandArgs;
import game.command.handler.MoveCommandHandler;
import app.mainui.MainUi;
import app.ui.anim.PageBottomBar;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import app.union.ui.UnionInfoPage;

public class TorvaNorRankPage extends BaseWindow implements CommandListener {
    /**
     * Protocol 5001 state whose groupState sets the own-group button: -1 hides it, 1 shows it, and
     * other values leave it unchanged.
     */
    public final RankConfig rankStatus;
    public TorvaNorRankList listController;
    public RankPage parentPage;
    public RankData rankData;

    public PageBottomBar bottomBar;
    public Button myTorvaNorButton;
    public Button findByRankButton;
    public Button findByNameButton;
    public TorvaNorRankResult groupInfo;
    /**
     * Passed to UnionInfoPage when a 5033 reply succeeds.
     */
    public int selectedIndex;

    public TorvaNorRankPage(RankPage parentPage) {
        super(GameActivity.GAME_ACT);
        this.parentPage = parentPage;
        setTitleResource(R.string.S10018);
        // Each 24008 reply replaces this object, so the listeners fetch it through getRankData on
        // every use instead of keeping a reference.
        rankData = (RankData) GameProtocolUtil.getInstance().createProtocol(24008);
        rankStatus = (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
    }

    @Override
    public View createInnerView() {
        bottomBar = new PageBottomBar(activity);
        View footer = View.inflate(activity, R.layout.army_group_bottom, null);
        myTorvaNorButton = (Button) footer.findViewById(R.id.my_army_group_button);
        myTorvaNorButton.setVisibility(View.VISIBLE);
        myTorvaNorButton.setText(R.string.nv01s100);
        findByNameButton = (Button) footer.findViewById(R.id.find_by_name);
        findByRankButton = (Button) footer.findViewById(R.id.find_by_rank);
        myTorvaNorButton.setOnClickListener(new OpenSearchClickListener());
        listController.setOnRefreshListener(new RankRefreshListener(this));
        findByRankButton.setOnClickListener(new FindByRankClickListener(this));
        findByNameButton.setOnClickListener(new FindByNameClickListener(this));
        bottomBar.setOnPageChangeListener(new RankPageSelectListener(this));
        // Must come after the buttons and bottomBar exist, since refreshState uses both.
        refreshState();
        bottomBar.setContentView(footer);
        return bottomBar.getRootView();
    }

    public static RankData getRankData(TorvaNorRankPage page) {
        return page.rankData;
    }

    public static GameActivity getActivity(TorvaNorRankPage page) {
        return page.activity;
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
        // Each show starts at the top row; successful 24008 replies also come through here, so
        // every newly loaded page opens at position 0.
        refreshPage(0);
    }

    @Override
    public void onRefresh() {

    }

    public void refreshState() {
    	if(rankStatus.groupState == -1) {
    		myTorvaNorButton.setVisibility(View.GONE);
    	} else if(rankStatus.groupState == 1) {
    		myTorvaNorButton.setVisibility(View.VISIBLE);
    	}
    	
        bottomBar.showDisplayMode();
        // Allow pulling only toward pages that exist
        if (rankData.currentPage <= 1) {
            if (rankData.currentPage >= rankData.pageCount) {
                listController.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                listController.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else if (rankData.currentPage < rankData.pageCount) {
            listController.setRefreshMode(PullToRefreshBase.Mode.BOTH);

        } else {
            listController.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        bottomBar.setCurrentPage(rankData.currentPage);
        bottomBar.setPageCount(rankData.pageCount);
    }

    public void loadRanks(int position) {
        listController.setRanks(rankData.ranks);
        // Ranks and highlight are set before scrolling, because scrollToPosition refreshes the
        // list and then compares against its item count.
        listController.setHighlightRank(rankData.getHighlightRank());
        listController.scrollToPosition(position);
    }

    public void refreshPage(int position) {
        refreshState();
        loadRanks(position);
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        int commandId = cmd.commandId;
        switch (commandId) {
            case 24008:
                rankData = (RankData) cmd;
                // A resultCode of 1 means success; any other code shows the server message as a
                // toast, and the rows from the previous page stay on screen.
                if (rankData.resultCode == 1) {
                    onShow();
                } else {
                    MainUi.getInstance().animToast.show(cmd.resultMessage);
                }
                // The loading indicator shown by the paging listeners is hidden whatever the
                // outcome.
                GameActivity.GAME_ACT.hidenLoading();
                break;
            case 5033:
                groupInfo = (TorvaNorRankResult) cmd;
                if (groupInfo.resultCode == 1) {
                    UnionInfoPage uip = new UnionInfoPage(parentPage, selectedIndex);
                    GameActivity.GAME_ACT.hidenLoading();
                    GameActivity.GAME_ACT.mGameWindowManager.showWindow(uip);
                }
                break;
        }


    }

    @Override
    public View createContentView() {
        // The adapter gets parentPage as its window, so a row tap's ShowReportTask receives the
        // RankPage, not this window.
        listController = new TorvaNorRankList(activity, parentPage);
        listController.setRanks(rankData.ranks);
        listController.setHighlightRank(rankData.getHighlightRank());
        return listController.createView();
    }

    class OpenSearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoundPlayer.play((byte) 0);
            // Opens the player's own group by running MoveCommandHandler with parentPage as target
            // and slot 1.
            CommandArgs args = new CommandArgs();
            args.target = parentPage;
            args.slot = 1;
            new MoveCommandHandler(args).execute();
        }
    }

}
