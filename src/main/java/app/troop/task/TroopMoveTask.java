/*
 * Sends command 11019 with a record's time and count. When it completes, it requests 11002 for the
 * officer whose id is that same time value. When 11002 completes, it refreshes the skill panel and
 * hides loading.
 */
package app.troop.task;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.officer.OfficerInfo;
import app.command.officer.TroopMoveCommand;
import d.g.c.e.j.A.a.skill.OfficerSkillPanel;
import app.troop.model.TroopRecord;

/**
 * 发送11019命令后重新获取11002并刷新面板的任务
 */
public class TroopMoveTask extends CommandBase {
    /** 当前面板 */
    public OfficerSkillPanel unit;
    /** 军队记录 */
    public final TroopRecord record;

    /**
     * 创建任务
     * 
     * @param record 军队记录
     * @param unit 完成后刷新的面板
     */
    public TroopMoveTask(TroopRecord record, OfficerSkillPanel unit) {
        super();
        this.record = record;
        this.unit = unit;
    }

    @Override
    public void execute() {
        super.execute();

        TroopMoveCommand item = (TroopMoveCommand) commandManager.createProtocol(11019);
        item.send(record.time, record.count);

        commandManager.sendRequest(this, new int[] { 11019 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 11019:
                OfficerInfo officerInfo = (OfficerInfo) commandManager.createProtocol(11002);
                // The record's time is reused as the officer id for the refresh request.
                officerInfo.setOfficerId(record.time);
                commandManager.sendRequest(this, new int[] { 11002 });
                break;

            case 11002:
                // unit must be non-null by this point, since it is used without a check; the panel
                // refreshes before loading is hidden.
                unit.onShow();

                activity.hidenLoading();
                break;

            default:
                break;
        }
    }
}
