/*
 * Shows one page of city rankings from protocol 24004 and follows the same paging cycle as the
 * player rank page. Page changes on the bottom bar and pulls on the list set the page on
 * cityRankData and send a 24004 request with this page as listener. onCmmandFinished stores the
 * returned command and, on result code 1, calls onShow, which updates the pull modes and reloads
 * and scrolls the list. createInnerView uses cityList, so it needs createContentView to have run
 * first.
 */
package app.ui.rank.city;

import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.CityRankData;
import app.mainui.MainUi;
import app.torvanor.rank.RankPage;
import app.ui.window.BaseWindow;
import app.ui.anim.PageBottomBar;

public class CityRankPage extends BaseWindow implements CommandListener
{
    public RankPage rankPage;

    /**
     * Shared with the page and refresh listeners; each finished 24004 command replaces it.
     */
    public CityRankData cityRankData;
    
    public Button torvaNorButton;
    public Button findByRankButton;
    public Button findByNameButton;
    public CityRankList cityList;
    public PageBottomBar bottomBar;
    
    public CityRankPage(RankPage tabHost)
    {
        super(GameActivity.GAME_ACT);
        this.rankPage = tabHost;
        setTitleResource(R.string.S10026);
        
        this.cityRankData = (CityRankData)GameProtocolUtil.getInstance().createProtocol(24004);
    }

    public static CityRankData getCityRankData(CityRankPage page)
    {
        return page.cityRankData;
    }

    public static GameActivity getActivity(CityRankPage page)
    {
        return page.activity;
    }

    @Override
    public View createInnerView()
    {
        bottomBar = new PageBottomBar(activity);
        View bottomView = View.inflate(activity, R.layout.army_group_bottom, null);
        torvaNorButton = (Button)bottomView.findViewById(R.id.my_army_group_button);
        // GONE also frees the button's space, because this page offers no move.
        torvaNorButton.setVisibility(View.GONE);
        findByNameButton = (Button)bottomView.findViewById(R.id.find_by_name);
        findByRankButton = (Button)bottomView.findViewById(R.id.find_by_rank);
        
        // Attaches pull handling to the list that createContentView built.
        this.cityList.setRefreshListener(new CityRankRefreshListener(this));
        findByNameButton.setOnClickListener(new FindCityByNameListener(this));
        findByRankButton.setOnClickListener(new FindCityByRankListener(this));
        bottomBar.setOnPageChangeListener(new CityRankPageListener(this));
        updateRefreshMode();
        bottomBar.setContentView(bottomView);
        
        return this.bottomBar.getRootView();
    }

    @Override
    public View createContentView()
    {
        this.cityList = new CityRankList(activity);
        // The highlight is set before the data so the first draw already shows it.
        cityList.setHighlightRank(cityRankData.highlightRank);
        cityList.setData(cityRankData.getCities());
        
        return this.cityList.createView();
    }

    @Override
    public void onHide()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onSwitchOut()
    {
    }

    @Override
    public void onShow()
    {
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
        // Examples: page 1 of 1 disables pulling; page 1 of 4 allows only a pull from the end;
        // page 2 of 4 allows both directions; page 4 of 4 allows only a pull from the start.
        if (cityRankData.page <= 1)
        {
            if (cityRankData.page >= cityRankData.pageCount)
            {
                cityList.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
            }
            else
            {
                cityList.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }

        else if (cityRankData.page < cityRankData.pageCount)
        {
            cityList.setRefreshMode(PullToRefreshBase.Mode.BOTH);
        }
        else
        {
            cityList.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        bottomBar.setCurrentPage(cityRankData.page);
        bottomBar.setPageCount(cityRankData.pageCount);
    }
    
    public void bindCityList(int position)
    {
        cityList.setHighlightRank(cityRankData.highlightRank);
        cityList.setData(cityRankData.getCities());
        // onShow passes 0 here, so every successful load lands at the top of the list.
        cityList.scrollToPosition(position);
    }

    public void refresh(int position)
    {
        // The modes and bar numbers are updated before the rows are rebound from the same data.
        updateRefreshMode();
        bindCityList(position);
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        if (command.commandId == 24004)
        {
            // The returned command becomes the data that refresh then reads.
            cityRankData = (CityRankData) command;

            if (cityRankData.resultCode == 1)
            {
                onShow();
            }
            else
            {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            // Hides the loading overlay after both outcomes; on success, cityList.setData in the
            // rebind also ends the pull indicator.
            GameActivity.GAME_ACT.hidenLoading();
        }
    }
}
