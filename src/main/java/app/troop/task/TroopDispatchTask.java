/*
 * Sends command 11009 carrying a target id and three point values. When it completes, it requests
 * 11002 and 11027. When 11027 finishes, it hides loading and refreshes whichever of the two panels
 * are set.
 */
package app.troop.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.officer.TroopDispatchCommand;
import app.game.officer.click.OfficerPanel;
import app.game.officer.click.OfficerPointPanel;

/**
 * 发送11009命令并在11027完成后刷新面板的任务
 */
public class TroopDispatchTask extends CommandBase {
    public long targetId;
    public int logisticsPoints;
    public int militaryPoints;
    public int knowledgePoints;
    public OfficerPointPanel unit;
    /**
     * Not set by the constructor, so it stays null unless a caller assigns it before the reply
     * arrives; when null, the onShow call is skipped.
     */
    public OfficerPanel troopData;

    /**
     * 创建任务
     * 
     * @param targetId 目标id
     * @param logisticsPoints the logistics points to add
     * @param militaryPoints the military points to add
     * @param knowledgePoints the knowledge points to add
     * @param unit 完成后刷新的面板
     */
    public TroopDispatchTask(long targetId, int logisticsPoints, int militaryPoints, int knowledgePoints, OfficerPointPanel unit) {
        super();
        this.targetId = targetId;
        this.logisticsPoints = logisticsPoints;
        this.militaryPoints = militaryPoints;
        this.knowledgePoints = knowledgePoints;
        this.unit = unit;
    }

    @Override
    public void execute() {
        super.execute();

        TroopDispatchCommand item = (TroopDispatchCommand) GameProtocolUtil.getInstance().createProtocol(11009);
        // The points are sent in the reverse of the constructor's order.
        item.send(targetId, this.knowledgePoints, this.militaryPoints, this.logisticsPoints);
        // 11002 and 11027 are listed here and again when 11009 finishes.
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11009, 11002, 11027 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11009:
                // 11002 has no case below, so its completion does nothing; only 11027 triggers the
                // refresh.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11002, 11027 });
                break;
            case 11027:
                activity.hidenLoading();
                if (troopData != null) {
                    troopData.onShow();
                }

                if (unit != null) {
                    // The reduce and auto buttons are hidden before the panel refreshes.
                    unit.hideReduceAutoButtons();
                    unit.onRefresh();
                }
                break;

            default:
                break;
        }
    }
}
