/*
 * Runs a two-step reinforce: it sends protocol 24009 with the slot, index and level from args, and
 * the reply's type picks the follow-up request. That follow-up carries the reply's target id and
 * the index from args. Types 0, 1, 2, 3, 7, 9, 10 and 11 map to protocols 24001, 24008, 24006,
 * 24004, 24007, 24015, 24013 and 24016. A zero target id instead shows a toast, and an unlisted
 * type only hides the loading indicator. When a follow-up completes, the handler asks args.target
 * to open a sub-command for the slot, or closes the current window when there is no target.
 */
package game.command.handler;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.AttackResponse;
import app.command.player.BasicResponse;
import app.command.player.CityRankData;
import app.command.player.FetchResponse;
import app.command.player.LoadResponse;
import app.command.player.PlayerRankData;
import app.command.player.RankData;
import app.command.player.RecallResponse;
import app.command.player.ScoutResponse;
import app.mainui.MainUi;
import game.command.data.IndexedCommandArgs;

/**
 * 增援命令处理类
 *
 */
public class ReinforceCommandHandler extends CommandBase {
    /**
     * Read in all three steps (request, follow-up and completion), so it must not be replaced
     * while the chain is running.
     */
    public IndexedCommandArgs args;

    public ReinforceCommandHandler(IndexedCommandArgs args) {
        this.args = args;
    }

    @Override
    public void execute() {
        super.execute();
        LoadResponse load = (LoadResponse) commandManager.createProtocol(24009);
        // The parameters go onto the created object before the send that names 24009.
        load.setParams(args.slot, args.index, args.level);
        commandManager.sendRequest(this, new int[] { 24009, });
    }

    @Override
    public void onCmmandFinished(BaseCommand _paramCommand) {
        switch (_paramCommand.commandId) {
            case 24009:
                LoadResponse login = (LoadResponse) _paramCommand;
                // Unlike the move handler, each follow-up takes its index from args rather than
                // from the reply, so the index the caller chose is the one sent on.
                switch (login.type) {
                    case 0:
                        // A zero target id means there is nothing to act on, and the message
                        // depends on the type: 0, 10 and 11 share one, 1, 7 and 9 share another,
                        // and 2 and 3 each have their own.
                        if (login.targetId != 0) {
                            BasicResponse response = (BasicResponse) GameProtocolUtil.getInstance()
                                    .createProtocol(24001);
                            response.setTargetId(login.targetId);
                            response.setIndex(this.args.index);
                            GameProtocolUtil.getInstance().sendRequest(
                                    ReinforceCommandHandler.this,
                                    new int[] { 24001, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    case 1:
                        if (login.targetId != 0) {
                            RankData recall = (RankData) GameProtocolUtil.getInstance().createProtocol(
                                    24008);
                            recall.setTargetId(login.targetId);
                            recall.setIndex(this.args.index);
                            GameProtocolUtil.getInstance().sendRequest(
                                    ReinforceCommandHandler.this,
                                    new int[] { 24008, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50040);
                        }
                        break;
                    case 2: {
                        if (login.targetId != 0) {
                            FetchResponse cityRank = (FetchResponse) GameProtocolUtil.getInstance()
                                    .createProtocol(24006);
                            // The second argument is the rankType already held by the newly
                            // created object, passed back into it along with the target id.
                            cityRank.setTargetId(login.targetId, cityRank.rankType);
                            cityRank.setIndex(this.args.index);
                            GameProtocolUtil.getInstance().sendRequest(
                                    ReinforceCommandHandler.this,
                                    new int[] { 24006, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.no_such_officer);
                        }
                        break;
                    }
                    case 3: {
                        if (login.targetId != 0) {
                            CityRankData fetch = (CityRankData) GameProtocolUtil.getInstance()
                                    .createProtocol(24004);
                            fetch.setTargetId(login.targetId);
                            fetch.setIndex(this.args.index);
                            GameProtocolUtil.getInstance().sendRequest(
                                    ReinforceCommandHandler.this,
                                    new int[] { 24004, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50041);
                        }
                        break;
                    }
                    // Types 7, 9 and 10 create and send their requests through commandManager; the
                    // other types use GameProtocolUtil.
                    case 7: {
                        if (login.targetId != 0) {
                            ScoutResponse scout = (ScoutResponse) commandManager
                                    .createProtocol(24007);
                            scout.setIndex(this.args.index);
                            scout.setTargetId(login.targetId);
                            commandManager.sendRequest(ReinforceCommandHandler.this, new int[] { 24007, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50040);
                        }
                        break;
                    }
                    case 9: {
                        if (login.targetId != 0) {
                            AttackResponse response = (AttackResponse) commandManager
                                    .createProtocol(24015);
                            // Here and for type 10 the index is assigned directly as a field
                            // instead of through setIndex.
                            response.index = this.args.index;
                            response.setTargetId(login.targetId);
                            commandManager.sendRequest(ReinforceCommandHandler.this, new int[] {
                                    24015, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast.show(R.string.S50040);
                        }
                        break;
                    }
                    case 10: {
                        if (login.targetId != 0) {
                            PlayerRankData player = (PlayerRankData) commandManager
                                    .createProtocol(24013);
                            player.index = this.args.index;
                            player.setTargetId(login.targetId);
                            commandManager.sendRequest(ReinforceCommandHandler.this, new int[] {
                                    24013, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    }
                    case 11: {
                        if (login.targetId != 0) {
                            RecallResponse rank = (RecallResponse) GameProtocolUtil.getInstance().createProtocol(
                                    24016);
                            rank.setTargetId(login.targetId);
                            rank.setIndex(this.args.index);
                            GameProtocolUtil.getInstance().sendRequest(
                                    ReinforceCommandHandler.this,
                                    new int[] { 24016, });
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    }
                    // An unlisted type ends the flow with no follow-up and no message.
                    default: {
                        activity.hidenLoading();
                        break;
                    }

                }
                break;
            // Every follow-up reply is handled the same way; none of their contents is read.
            case 24001:
            case 24004:
            case 24005:
            case 24006:
            case 24007:
            case 24008:
            case 24012:
            case 24013:
            case 24015:
            case 24016:
                if (args.target != null) {
                    // The sub-command index is args.index mod 11 minus one. Index 12 gives 1, then
                    // 0; index 22 gives 0, then -1. A negative index keeps its sign in Java, so -3
                    // gives -4.
                    args.target.dispatchSubCommand(args.slot, (args.index % 11) - 1);
                } else {
                    windowManager.closeCurrentWindow();
                }
                // Hidden on both branches, which closes out the chain.
                activity.hidenLoading();
                break;
        }
    }
}
