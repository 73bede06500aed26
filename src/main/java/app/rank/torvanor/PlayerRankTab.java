/*
 * Shows one of two player lists, both taken from the data object that protocol 24010 creates. Slot
 * 10 selects competition mode, which shows a PlayerRankList over competitionRanks; any other slot
 * shows a PlayerRankView over playerRanks. createContentView builds only the chosen list, and
 * onRefresh reloads that same list from rankData and scrolls it to the top.
 */
package app.rank.torvanor;

import android.content.Context;
import android.view.View;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PlayerRankTab extends BaseWindow
{
    /**
     * Both lists are built with this activity context rather than the constructor's context
     * argument.
     */
    public final Context context = GameActivity.GAME_ACT;
    public boolean competitionMode;

    /**
     * Created when the field is initialised; createContentView and onRefresh both read from this
     * one object.
     */
    public OfficerPrepareCommand rankData = (OfficerPrepareCommand)GameProtocolUtil.getInstance().createProtocol(24010);
    
    public PlayerRankView playerListTab;
    public PlayerRankList competitionTab;
    
    public PlayerRankTab(BaseWindow parent, Context context, byte slot)
    {
        super(GameActivity.GAME_ACT, parent);
        // Slot 10 gives the competition title S10165; every other slot gives S09535.
        this.competitionMode = slot == 10;
        setTitleResource(competitionMode ? R.string.S10165 : R.string.S09535);
    }

    @Override
    public View createInnerView()
    {
        // No bottom bar; the window has only the list content.
        return null;
    }

    @Override
    public View createContentView()
    {
        if(competitionMode)
        {
            this.competitionTab = new PlayerRankList(context, this);
            competitionTab.setData(rankData.competitionRanks);
            
            return this.competitionTab.createView();
        }
        else
        {
            this.playerListTab = new PlayerRankView(context, this);
            this.playerListTab.updateItems(rankData.playerRanks);
            
            return this.playerListTab.createView();
            
        }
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
        // Only the list that matches competitionMode exists, so each branch relies on
        // createContentView having built it.
        if(competitionMode)
        {
            this.competitionTab.setData(rankData.competitionRanks);
            this.competitionTab.scrollToTop();
        }
        else
        {
            this.playerListTab.updateItems(rankData.playerRanks);
            this.playerListTab.scrollToTop();
        }
    }

}
