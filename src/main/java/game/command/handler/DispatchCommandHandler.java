/*
 * Sends one dispatch request, protocol 24010, carrying a slot, name and level, then turns the
 * server reply into at most one toast or one new window. The reply's result code picks the branch.
 * Code 0 leads to a toast chosen by the reply type. Any other code leads to a page built for that
 * same reply type and given the window stored in args. Every 24010 reply ends by hiding the
 * loading indicator, whichever branch ran.
 */
package game.command.handler;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.rank.city.CityRankTab;
import ui.torvanor.rank.TorvaNorListPage;
import app.torvanor.rank.list.ChallengeRankPage;
import app.rank.officer.OfficerRankPage;
import app.rank.torvanor.PlayerRankTab;
import app.torvanor.rank2.RankTabPage;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.player.OfficerPrepareCommand;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import game.command.data.NamedCommandArgs;

/**
 * 派遣命令处理类
 *
 */
public class DispatchCommandHandler extends CommandBase {

    /**
     * Read again when the reply arrives, so it has to stay set for the whole round trip; its
     * target is passed into each window that the else branch builds.
     */
    public NamedCommandArgs args;

    public DispatchCommandHandler(NamedCommandArgs args) {
        this.args = args;
    }

    @Override
    public void execute() {
        super.execute();
        // The object created for id 24010 is filled before sendRequest names that id, so the
        // parameters have to be set first.
        OfficerPrepareCommand officer = (OfficerPrepareCommand)commandManager
                .createProtocol(24010);
        officer.setParams(args.slot, args.name, args.level);
        commandManager.sendRequest(this, new int[] { 24010, });
    }

    @Override
    public void onCmmandFinished(BaseCommand _paramCommand) {
        switch (_paramCommand.commandId) {
            case 24010:
                OfficerPrepareCommand cmd = (OfficerPrepareCommand) _paramCommand;
                if (cmd.resultCode == 0) {
                    // Types 0, 10 and 11 share one message, types 1, 7 and 9 share another, and
                    // types 2 and 3 each have their own; any type not listed shows nothing.
                    switch (cmd.type) {
                        case 0:
                        case 10:
                        case 11:
                            MainUi.getInstance().animToast.show(R.string.S50039);
                            break;
                        case 1:
                        case 7:
                        case 9:
                            MainUi.getInstance().animToast.show(R.string.S50040);
                            break;
                        case 2:
                            MainUi.getInstance().animToast.show(R.string.no_such_officer);
                            break;
                        case 3:
                            MainUi.getInstance().animToast.show(R.string.S50041);
                            break;
                    }
                } else {
                    // Types 9 and 10 both open the player tab and differ only in the byte passed
                    // along; only types 0 and 11 also pass args.slot.
                    BaseWindow window = null;
                    switch (cmd.type) {
                        case 0:
                        case 11:
                            window = new RankTabPage(args.target, GameActivity.GAME_ACT,args.slot);
                            break;
                        case 1:
                            window = new TorvaNorListPage(this.args.target, GameActivity.GAME_ACT);
                            break;
                        case 2:
                            window = new OfficerRankPage(this.args.target, GameActivity.GAME_ACT);
                            break;
                        case 3:
                            window = new CityRankTab(args.target);
                            break;
                        case 7:
                            window = new ChallengeRankPage(this.args.target, GameActivity.GAME_ACT);
                            break;
                        case 9:
                            window = new PlayerRankTab(args.target, GameActivity.GAME_ACT, (byte) 9);
                            break;
                        case 10:
                            window = new PlayerRankTab(args.target, GameActivity.GAME_ACT, (byte) 10);
                            break;
                    }
                    // 未知类型不打开窗口
                    if (window != null) {
                        windowManager.showWindow(window);
                    }
                }
                // Runs after both branches, so the loading indicator clears even when no toast or
                // window appears.
                activity.hidenLoading();
                break;
        }
    }
}
