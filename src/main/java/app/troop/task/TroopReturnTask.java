/*
 * Runs a chain of requests keyed on a troop state's player id. First comes 11002, then 11042. A
 * finished state then goes straight to 12012, while an unfinished one requests 11020 and then
 * 11045 with 12012. Finally, a selection panel is opened from the state. Each step is sent from
 * onCmmandFinished when the previous command completes, so the stages run one after another.
 */
package app.troop.task;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.treasure.MedalListResponse;
import app.command.officer.BuildupInfo;
import app.command.officer.OfficerInfo;
import app.command.officer.OfficerBonusRequest;
import app.troop.model.TroopState;
import app.ui.search.TroopSelectPanel;

/**
 * 依次请求11002、11042、11020(未完成时)和12012后打开选择面板的任务
 */
public class TroopReturnTask extends CommandBase {
    /**
     * The state is read again at every stage, so a change made mid-chain takes effect in the later
     * steps.
     */
    public final TroopState state;

    /**
     * 创建任务
     * 
     * @param state 军队状态
     */
    public TroopReturnTask(TroopState state) {
        super();
        this.state = state;
    }

    @Override
    public void execute() {
        super.execute();

        OfficerInfo officerInfoCmd = (OfficerInfo) GameProtocolUtil.getInstance()
                .createProtocol(11002);
        officerInfoCmd.setOfficerId(state.playerId);

        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11002 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11002:
                BuildupInfo troopInfo = (BuildupInfo) GameProtocolUtil.getInstance().createProtocol(
                        11042);
                troopInfo.setPlayerId(state.playerId);

                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11042 });
                break;

            case 11042:
                // Example: finished true gives 11002, 11042, 12012; finished false adds 11020, and
                // then 11045, before 12012.
                if (state.finished) {

                    MedalListResponse mailDetailRequest = (MedalListResponse) GameProtocolUtil.getInstance()
                            .createProtocol(12012);
                    mailDetailRequest.setQuery((byte) 2, state.playerId, 0);

                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 12012 });

                } else {
                    OfficerBonusRequest troopReturnCommand = (OfficerBonusRequest) GameProtocolUtil.getInstance()
                            .createProtocol(11020);
                    troopReturnCommand.request(state.playerId);

                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11020 });
                }
                break;

            case 11020:
                MedalListResponse mailDetailRequest = (MedalListResponse) GameProtocolUtil.getInstance()
                        .createProtocol(12012);
                mailDetailRequest.setQuery((byte) 2, state.playerId, 0);

                // 11045 is listed alongside 12012, but only the 12012 completion reaches the panel
                // case.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11045, 12012 });
                break;
            case 12012:
                // Loading is hidden through the static activity rather than the inherited field.
                GameActivity.GAME_ACT.hidenLoading();

                // The panel takes the state's window as its parent, along with the state's
                // finished flag, its level and code 10001.
                TroopSelectPanel troopSelectPanel = new TroopSelectPanel(state.troop, state.finished,
                        state.level, 10001);
                windowManager.showWindow(troopSelectPanel);
                break;
            default:
                break;
        }

    }
}
