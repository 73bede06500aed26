/*
 * Sends protocol 14002 with the city name and description, then 14001 once that reply arrives. On
 * the 14001 reply it reads protocol 6's ratio config. When both ratios are 0 it goes back one
 * window before refreshing; otherwise it only refreshes. Loading is hidden in both cases.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.legion.GmOrderCommand;
import app.city.rule.model.CityInfo;

/**
 * 城池升级
 *
 */
public class RelocateTask extends CommandBase {

    public final CityInfo request;
    public RelocateTask(CityInfo model) {
        this.request = model;
    }

    @Override
    public void execute() {
        super.execute();
        GmOrderCommand startCommand = (GmOrderCommand)GameProtocolUtil.getInstance().createProtocol(14002);
        startCommand.setOrder(request.name, request.description);
        GameProtocolUtil.getInstance().sendRequest(this, 14002);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId){
            case 14002:
                GameProtocolUtil.getInstance().sendRequest(this, 14001);
                break;
            case 14001:
                DefenseRatioConfig ratioConfig = (DefenseRatioConfig)GameProtocolUtil.getInstance().createProtocol(6);
                if(ratioConfig.primaryRatio == 0 && ratioConfig.secondaryRatio == 0){
                    // goBack runs first, so the refresh below applies to the window now on top.
                    this.windowManager.goBack();
                }
                this.windowManager.refreshCurrentWindow();
                this.activity.hidenLoading();
                break;
            default:
                break;
        }
    }
}
