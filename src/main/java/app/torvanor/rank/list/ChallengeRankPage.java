/*
 * Shows challengeItems from the 24010 protocol object in a RankListController list.
 * createContentView builds the list, and onRefresh loads the current items again and scrolls to
 * the top.
 */
package app.torvanor.rank.list;

import android.content.Context;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;

public class ChallengeRankPage extends BaseWindow {

    public final Context context = GameActivity.GAME_ACT;

    public RankListController listController;

    public OfficerPrepareCommand rankData;

    public ChallengeRankPage(BaseWindow page, Context c) {
        super(GameActivity.GAME_ACT, page);
        setTitleResource(R.string.challenge_rank);
        rankData = (OfficerPrepareCommand) GameProtocolUtil.getInstance()
                .createProtocol(24010);
    }

    @Override
    public View createInnerView() {
        // Returns no inner view. All of this window's list content comes from createContentView.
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
        // listController is created in createContentView, so onRefresh must not run before it.
        listController.setItems(rankData.challengeItems);
        listController.scrollToTop();
    }

    @Override
    public View createContentView() {
        // This window is given to the adapter as its page, and RankItemClickListener passes it on
        // to ShowReportTask.
        listController = new RankListController(context, this);
        listController.setItems(rankData.challengeItems);
        return listController.createView();
    }

}
