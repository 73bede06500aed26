/*
 * Requests details of a stronghold position: execute runs the base setup, writes the location into
 * the 14013 packet and sends it. The 14013 reply opens a LegionCapitalInfoWindow and hides
 * loading. That window is built from the activity alone, not from this task's id.
 */
package app.city.rule.task;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.legion.storage.LegionCapitalInfoWindow;

/**
 * 请求据点详情并打开详情窗口
 *
 */
public class OpenDetailTask extends CommandBase {


    /**
     * Position sent with 14013; set only by the constructor.
     */
    public int id;

    /**
     * 联盟据点详情
     * @param location 据点位置
     */
    public OpenDetailTask(int location) {
        this.id = location;
    }

    @Override
    public void execute() {
        super.execute();
        BuildingStatusResponse BuildCMD1382 = (BuildingStatusResponse) GameProtocolUtil
                .getInstance().createProtocol(14013);
        BuildCMD1382.setPosition(id);
        this.commandManager.sendRequest(this, 14013);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 14013:
                LegionCapitalInfoWindow capital = new LegionCapitalInfoWindow(
                        GameActivity.GAME_ACT);
                this.windowManager.showWindow(capital);
                this.activity.hidenLoading();
                break;
        }

    }
}
