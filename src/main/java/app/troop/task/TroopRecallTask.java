/*
 * Sends command 11007 with a troop id and mode, then requests 11027 and 11002 for that id. When
 * 11002 finishes, it resets the panel's upgrade step if the mode asks for it, refreshes the panel
 * and hides loading.
 */
package app.troop.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.officer.OfficerInfo;
import app.command.officer.TroopRecallCommand;
import app.game.officer.click.OfficerPanel;

/**
 * 发送11007命令后重新获取11002并刷新面板的任务
 */
public class TroopRecallTask extends CommandBase {
    /**
     * Sent as the second argument of 11007; on this side, only the value 1 changes behaviour.
     */
    public byte mode = 0;
    public long troopId;
    public OfficerPanel troopData;

    /**
     * 创建任务
     * 
     * @param troopId 军队id
     * @param troopData 完成后刷新的面板
     * @param mode 为1时重置面板的upgradeStep
     */
    public TroopRecallTask(long troopId, OfficerPanel troopData, byte mode) {
        super();
        this.troopId = troopId;
        this.troopData = troopData;
        this.mode = mode;
    }

    @Override
    public void execute() {
        super.execute();

        TroopRecallCommand item = (TroopRecallCommand) commandManager.createProtocol(11007);
        item.send(troopId, mode);

        commandManager.sendRequest(this, new int[] { 11007 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11007:
                OfficerInfo officerInfo = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
                officerInfo.setOfficerId(troopId);
                // 11027 has no case below, so its completion is ignored and the refresh waits for
                // 11002.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11027, 11002 });
                break;

            case 11002:
                if (this.mode == 1) {
                    // troopData must be non-null, since it is used here without a check. Example:
                    // mode 1 sets upgradeStep to 0 before onShow, while mode 0 leaves it as it
                    // was.
                    troopData.upgradeStep = 0;
                }
                troopData.onShow();

                activity.hidenLoading();
                break;

            default:
                break;
        }
    }
}
