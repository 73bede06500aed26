/*
 * Runs a two-step move: it sends protocol 24011 with the slot from args, and the reply's type
 * decides which follow-up request to send with the reply's target id and index. Types 0, 1, 7, 9,
 * 10 and 11 map to protocols 24001, 24008, 24007, 24015, 24013 and 24016; a zero target id instead
 * shows a toast and ends the flow. When any of those follow-ups completes, the handler either
 * tells the target page to open a sub-command or closes the current window. A path that stops the
 * chain hides the loading indicator, while a path that sends a follow-up leaves it up until that
 * follow-up completes.
 */
package game.command.handler;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.AttackResponse;
import app.command.player.BasicResponse;
import app.command.player.MoveResponse;
import app.command.player.PlayerRankData;
import app.command.player.RankData;
import app.command.player.RecallResponse;
import app.command.player.ScoutResponse;
import app.mainui.MainUi;
import game.command.data.CommandArgs;

/**
 * 移动命令处理类类
 *
 */
public class MoveCommandHandler extends CommandBase {

    /**
     * Final, so the same slot and target serve both the first request and the completion step.
     */
    public final CommandArgs args;

    public MoveCommandHandler(CommandArgs args) {
        this.args = args;
    }

    @Override
    public void execute() {
        super.execute();
        MoveResponse moveResponse = (MoveResponse) commandManager.createProtocol(24011);
        // The slot has to be set on the created object before the send that names 24011.
        moveResponse.setSlot(args.slot);
        commandManager.sendRequest(MoveCommandHandler.this, new int[]{24011,});
    }

    @Override
    public void onCmmandFinished(BaseCommand _paramCommand) {
        switch (_paramCommand.commandId) {

            case 24011:
                MoveResponse moveResponse = (MoveResponse) _paramCommand;
                // A target id of 0 in any listed type means there is nothing to act on: types 0,
                // 10 and 11 show one message, and types 1, 7 and 9 show another.
                switch (moveResponse.type) {
                    case 0:
                        if (moveResponse.targetId != 0) {
                            BasicResponse response = (BasicResponse) GameProtocolUtil.getInstance().createProtocol(
                                    24001);
                            response.setTargetId(moveResponse.targetId);
                            response.setIndex(moveResponse.index);
                            GameProtocolUtil.getInstance().sendRequest(MoveCommandHandler.this,
                                    new int[]{24001,});
                        } else {
                            // Hidden before the toast because no further request is sent for this
                            // move.
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    case 1:
                        if (moveResponse.targetId != 0) {
                            RankData recall = (RankData) GameProtocolUtil.getInstance().createProtocol(
                                    24008);
                            recall.setTargetId(moveResponse.targetId);
                            recall.setIndex(moveResponse.index);
                            GameProtocolUtil.getInstance().sendRequest(MoveCommandHandler.this,
                                    new int[]{24008,});
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50040);
                        }
                        break;
                    // Unlike the other cases, this one creates and sends its request through
                    // commandManager rather than GameProtocolUtil.
                    case 7:
                        if (moveResponse.targetId != 0) {
                            ScoutResponse scout = (ScoutResponse) commandManager
                                    .createProtocol(24007);
                            scout.setIndex(moveResponse.index);
                            scout.setTargetId(moveResponse.targetId);
                            commandManager
                                    .sendRequest(MoveCommandHandler.this,
                                            new int[]{24007,});
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50040);
                        }
                        break;
                    case 9:
                        if (moveResponse.targetId != 0) {
                            AttackResponse response = (AttackResponse) GameProtocolUtil.getInstance().createProtocol(
                                    24015);
                            response.setTargetId(moveResponse.targetId);
                            response.index = moveResponse.index;
                            GameProtocolUtil.getInstance().sendRequest(MoveCommandHandler.this,
                                    new int[]{24015,});
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50040);
                        }
                        break;
                    case 10:
                        if (moveResponse.targetId != 0) {
                            PlayerRankData response = (PlayerRankData) GameProtocolUtil.getInstance().createProtocol(
                                    24013);
                            response.setTargetId(moveResponse.targetId);
                            response.index = moveResponse.index;
                            GameProtocolUtil.getInstance().sendRequest(MoveCommandHandler.this,
                                    new int[]{24013,});
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    case 11:
                        if (moveResponse.targetId != 0) {
                            RecallResponse rank = (RecallResponse) GameProtocolUtil.getInstance().createProtocol(24016);
                            rank.setTargetId(moveResponse.targetId);
                            rank.setIndex(moveResponse.index);
                            GameProtocolUtil.getInstance().sendRequest(MoveCommandHandler.this,
                                    new int[]{24016,});
                        } else {
                            activity.hidenLoading();
                            MainUi.getInstance().animToast
                                    .show(R.string.S50039);
                        }
                        break;
                    // Any other type stops here, with no follow-up and no toast.
                    default:
                        activity.hidenLoading();
                }
                break;
            // All six follow-up replies end the flow the same way; none of their contents is read.
            case 24001:
            case 24007:
            case 24008:
            case 24013:
            case 24015:
            case 24016:
                if (args.target != null) {
                    MoveResponse move = (MoveResponse) GameProtocolUtil.getInstance().createProtocol(
                            24011);
                    // The sub-command index is the index field of the object that
                    // createProtocol(24011) returns, taken mod 11 and then lowered by one. Index
                    // 23 gives 23 % 11 = 1, then 0; index 11 gives 0, then -1. A negative index
                    // stays negative in Java, so -1 gives -2.
                    args.target.dispatchSubCommand(args.slot, (move.index % 11) - 1);
                } else {
                    // With no page to report to, the window on top is closed instead.
                    windowManager.closeCurrentWindow();
                }

                activity.hidenLoading();
                break;
        }
    }
}
