/*
 * Shows officer rankings from an OfficerPrepareCommand created for command 24010, using
 * OfficerRankView for the list and no inner view. onRefresh redisplays the command's current items
 * and scrolls to the first row.
 */
package app.rank.officer;

import android.content.Context;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;

public class OfficerRankPage extends BaseWindow {
    
    public OfficerRankView view;
    public final Context activityContext = GameActivity.GAME_ACT;
    public OfficerPrepareCommand rankInfo;
    
    public OfficerRankPage(BaseWindow host, Context context) {
        super(GameActivity.GAME_ACT, host);
        
        setTitleResource(R.string.S10078);
        // Created at construction so createContentView can read its items at once.
        rankInfo = (OfficerPrepareCommand) GameProtocolUtil.getInstance().createProtocol(24010); 
    }

    @Override
    public View createInnerView() {
        return null;
    }
    
    @Override
    public View createContentView() {
        view = new OfficerRankView(activityContext);
        
        view.updateItems(rankInfo.items);
        return view.createView();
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
    }

    @Override
    public void onRefresh() {
      // Uses the view built in createContentView, so it needs that method to have run first.
      view.updateItems(rankInfo.items);
      view.scrollToTop();
    }
}
