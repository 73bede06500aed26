/*
 * Shows the city rank list from the data object that protocol 24010 creates, with no bottom bar.
 * createContentView builds the list from cityRanks, and onRefresh reloads it from the same object
 * and scrolls to the top.
 */
package app.ui.rank.city;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class CityRankTab extends BaseWindow
{
    public OfficerPrepareCommand cityRankData;
    
    public CityRankList cityList;
    
    public CityRankTab(BaseWindow parent)
    {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.S10026);
        
        // Created once here; createContentView and onRefresh both read cityRanks from this object.
        this.cityRankData = (OfficerPrepareCommand)GameProtocolUtil.getInstance().createProtocol(24010);
    }

    @Override
    public View createInnerView()
    {
        return null;
    }

    @Override
    public View createContentView()
    {
        this.cityList = new CityRankList(activity);
        cityList.setData(cityRankData.cityRanks);
        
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
    }

    @Override
    public void onRefresh()
    {
        this.cityList.setData(cityRankData.cityRanks);
        // Needs createContentView to have built cityList, since scrollToTop uses the list view
        // without checking it.
        this.cityList.scrollToTop();
    }

}
