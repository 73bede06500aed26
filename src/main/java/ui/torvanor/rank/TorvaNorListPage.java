/*
 * Window titled S10165 that shows the ranks held by a protocol 24010 command in a
 * TorvaNorRankList. createContentView builds the list from rankData.ranks, and onRefresh hands
 * that list over again and reloads, which scrolls back to the top row.
 */
package ui.torvanor.rank;

import android.content.Context;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;

public class TorvaNorListPage extends BaseWindow {

    public TorvaNorRankList list;
    public final Context context = GameActivity.GAME_ACT;
    public OfficerPrepareCommand rankData;
    
    public TorvaNorListPage(BaseWindow parent, Context context) {
        super(GameActivity.GAME_ACT, parent);
        setTitleResource(R.string.S10165);
        // Only rankData.ranks is read, and onRefresh rereads it on each call, so whatever this
        // command holds at that time is shown.
        rankData = (OfficerPrepareCommand) GameProtocolUtil.getInstance().createProtocol(24010);

    }

    @Override
    public View createInnerView() {
        return null;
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
        // Needs createContentView to have run first, because list is only assigned there.
        list.setRanks(rankData.ranks);
        list.reload();
    }

    @Override
    public View createContentView() {
        list = new TorvaNorRankList(context, this);
        list.setRanks(rankData.ranks);
        return list.createView();
    }
}
