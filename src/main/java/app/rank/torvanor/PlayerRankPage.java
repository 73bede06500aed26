/*
 * Shows one page of player rankings from protocol 24013, with a bottom bar for page numbers and
 * buttons for the searches and a move. Page changes on the bar and pulls on the list both go
 * through listeners that set the page on playerRankData and send a 24013 request with this page as
 * listener. onCmmandFinished stores the returned command and, on result code 1, rebinds through
 * onShow. updateRefreshMode matches the allowed pull directions to the current page and page
 * count. createInnerView uses listController, so it needs createContentView to have run first.
 */
package app.rank.torvanor;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.PullListView;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerRankData;
import app.ui.util.SoundPlayer;
import game.command.data.CommandArgs;
import game.command.handler.MoveCommandHandler;
import app.mainui.MainUi;
import app.torvanor.rank.RankPage;
import app.ui.window.BaseWindow;
import app.ui.anim.PageBottomBar;

public class PlayerRankPage extends BaseWindow implements CommandListener
{
    public RankPage rankPage;

    /**
     * Shared with the refresh and page listeners, which set the requested page on it; it is
     * replaced whenever a 24013 command finishes and whenever refresh runs.
     */
    public PlayerRankData playerRankData;
    public Button torvaNorButton;
    public Button findByRankButton;
    public Button findByNameButton;
    public PullListView listController;
    public PageBottomBar bottomBar;
    
    public PlayerRankAdapter playerAdapter;
    
    public PlayerRankPage(RankPage tabHost)
    {
        super(GameActivity.GAME_ACT);
        this.rankPage = tabHost;
        setTitleResource(R.string.nv01s667);
        
        this.playerRankData = (PlayerRankData)GameProtocolUtil.getInstance().createProtocol(24013);
        // The adapter's owner is the tab host, so row clicks pass the RankPage to the map info
        // request.
        this.playerAdapter = new PlayerRankAdapter(this.activity, tabHost);
    }

    public static GameActivity getActivity(PlayerRankPage page)
    {
        return page.activity;
    }

    public static RankPage getTabHost(PlayerRankPage page)
    {
        return page.rankPage;
    }

    public static PlayerRankData getPlayerRankData(PlayerRankPage page)
    {
        return page.playerRankData;
    }

    @Override
    public View createInnerView()
    {
        bottomBar = new PageBottomBar(activity);
        View bottomView = View.inflate(activity, R.layout.army_group_bottom, null);
        torvaNorButton = (Button)bottomView.findViewById(R.id.my_army_group_button);
        torvaNorButton.setVisibility(View.VISIBLE);
        // Only this page makes the button visible; its listener sends a move with slot 10 to the
        // tab host.
        torvaNorButton.setOnClickListener(new TorvaNorButtonListener());
        findByRankButton = (Button)bottomView.findViewById(R.id.find_by_rank);
        findByNameButton = (Button)bottomView.findViewById(R.id.find_by_name);
        findByNameButton.setOnClickListener(new PlayerRankOpenListener(this));
        findByRankButton.setOnClickListener(new PlayerRankSearchListener(this));
        
        // Pulls on the list become next and previous page requests.
        listController.setOnRefreshListener(new PlayerRankRefreshListener(this));
        bottomBar.setOnPageChangeListener(new PlayerRankPageListener(this));
        // Sets the pull modes and the bar's page numbers from the data that is current before the
        // bar's content is attached.
        updateRefreshMode();
        bottomBar.setContentView(bottomView);
        
        return bottomBar.getRootView();
    }

    @Override
    public View createContentView()
    {
        this.listController = new PullListView();
        this.listController.setDividerHeight(0);
        this.listController.setAdapter(playerAdapter);

        return this.listController.getRootView();
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onClose()
    {
        // Empties the adapter's list and drops it when the window closes.
        if (this.playerAdapter != null)
        {
            this.playerAdapter.clear();
        }
    }

    @Override
    public void onSwitchOut()
    {
    }

    @Override
    public void onShow()
    {
        // Each show rebuilds the data and rows from position 0; a successful 24013 reply also
        // comes through here.
        refresh(0);
    }

    @Override
    public void onRefresh()
    {
    }    
    
    // Pulling is only allowed towards pages that exist
    public void updateRefreshMode()
    {
        bottomBar.showDisplayMode();
        // Examples: page 1 of 1 gives DISABLED; page 1 of 5 gives PULL_FROM_END (next page only);
        // page 3 of 5 gives BOTH; page 5 of 5 gives PULL_FROM_START.
        if (playerRankData.page <= 1)
        {
            if (playerRankData.page >= playerRankData.pageCount)
            {
                listController.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            else
            {
                listController.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }

        else if (playerRankData.page < playerRankData.pageCount)
        {
            listController.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else
        {
            listController.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        bottomBar.setCurrentPage(playerRankData.page);
        bottomBar.setPageCount(playerRankData.pageCount);
    }
    
    public void bindPlayerList(int position)
    {
        // The highlight is set before the players so the refresh below draws it in the same pass.
        playerAdapter.setHighlightRank(playerRankData.highlightRank);
        playerAdapter.setPlayers(playerRankData.players);
        listController.refresh();
    }

    public void refresh(int position)
    {
        // Replaces playerRankData with the object that createProtocol(24013) returns, then updates
        // the modes and rows from it.
        playerRankData = (PlayerRankData)GameProtocolUtil.getInstance().createProtocol(24013);

        updateRefreshMode();
        bindPlayerList(position);
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        if (command.commandId == 24013)
        {
            // The finished command object itself becomes the page's data.
            playerRankData = (PlayerRankData) command;

            // Only result code 1 rebinds the list; any other code shows the command's message as a
            // toast.
            if (playerRankData.resultCode == 1)
            {
                onShow();
            }
            else
            {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            // Runs after both outcomes, ending the loading overlay that the listeners show and the
            // pull indicator.
            GameActivity.GAME_ACT.hidenLoading();
            listController.completeRefresh();
        }
    }
    
    class TorvaNorButtonListener implements View.OnClickListener
    {
        public TorvaNorButtonListener()
        {
        }

        @Override
        public void onClick(View v)
        {
            SoundPlayer.play((byte) 0);
            // Sends a move command whose target is the tab host and whose slot is 10.
            CommandArgs args = new CommandArgs();
            args.target = getTabHost(PlayerRankPage.this);
            args.slot = 10;
            
            new MoveCommandHandler(args).execute();
        }
    }
}
