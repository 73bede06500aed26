/*
 * A command that, when run, resets the cached protocol objects for several rank ids to page 1 and
 * asks the 24006 object for page 1. It then sends one request that waits on nine ids with itself
 * as listener. When 24006 finishes, it hides loading and opens a RankPage on tab rankType. It
 * ignores every other finished id.
 */
package app.torvanor.rank;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.AttackResponse;
import app.command.player.BasicResponse;
import app.command.player.CityRankData;
import app.command.player.PlayerRankData;
import app.command.player.RankData;
import app.command.player.FetchResponse;
import app.command.player.RecallResponse;
import app.command.player.ScoutResponse;
import app.ui.window.TabWindow;

public class RankLauncher extends CommandBase {

    /**
     * Tab index given to setCurrentIndex. Because RankPage inserts two tabs first when player
     * ranks are enabled, index 2 means myTorvaNorTab in that mode and rankSearchTab otherwise.
     */
    public int rankType = 0;

    public RankLauncher() {
        this(0);
    }

    public RankLauncher(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public void execute() {
        super.execute();

        BasicResponse basicResponse = (BasicResponse) GameProtocolUtil.getInstance().createProtocol(24001);
        RecallResponse recallResponse = (RecallResponse) GameProtocolUtil.getInstance().createProtocol(24016);
        RankData rankData = (RankData) GameProtocolUtil.getInstance().createProtocol(24008);
        CityRankData rankData2 = (CityRankData) GameProtocolUtil.getInstance().createProtocol(24004);
        ScoutResponse scoutResponse = (ScoutResponse) GameProtocolUtil.getInstance().createProtocol(24007);

        PlayerRankData playerRankData =  (PlayerRankData) GameProtocolUtil.getInstance().createProtocol(24013);
        AttackResponse attackResponse = (AttackResponse) GameProtocolUtil.getInstance().createProtocol(24015);

        // Page resets happen before sendRequest so the request asks for the first page of each
        // list.
        basicResponse.setCurrentPage(1);
        recallResponse.setCurrentPage(1);
        rankData.setCurrentPage(1);
        rankData2.setPage(1);
        scoutResponse.setCurrentPage(1);
        playerRankData.setPage(1);
        attackResponse.setPage(1);

        FetchResponse rankDataConfig = (FetchResponse) GameProtocolUtil.getInstance().createProtocol(24006);
        // The rankType passed here is read from the 24006 object itself, not from this launcher's
        // rankType.
        rankDataConfig.requestPage(1, rankDataConfig.rankType);

        // Ids awaited by this request. 5001 is the RankConfig that TorvaNorPage.refreshState
        // reads.
        int[] cmmands = new int[]{
                5001,
                24001,
                24016,
                24008, 24004,
                24013,
                24015,
                24007,
                24006,
        };
        GameProtocolUtil.getInstance().sendRequest(this, cmmands);

    }

    public void openRankPage() {
        TabWindow rankPage = new RankPage();
        rankPage.setCurrentIndex(rankType);
        activity.mGameWindowManager.showWindow(rankPage);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 24006:
                activity.hidenLoading();
                // The page opens only after 24006 finishes. If that id never finishes, the loading
                // indicator stays and no page is shown.
                openRankPage();
                break;

            default:
                break;
        }

    }

}
