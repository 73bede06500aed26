/*
 * Sends protocol 5006 with the stored city id and requests 1005 once that reply arrives. On the
 * 1005 reply it starts a fresh OpenCityTask with default arguments. super.execute runs before the
 * 5006 packet is filled and sent.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.ArmyCallRequest;

/**
 * 城池升级
 *
 */
public class LevelUpTask extends CommandBase {

    public final long cityId;
    public LevelUpTask(long city) {
        this.cityId = city;
    }

    @Override
    public void execute() {
        super.execute();
        ArmyCallRequest callTroopCmd = (ArmyCallRequest)this.commandManager.createProtocol(5006);
        callTroopCmd.setCityId(cityId);
        this.commandManager.sendRequest(this,5006);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
       switch (command.commandId){
           case 5006:
               this.commandManager.sendRequest(this, 1005);
               break;
           case 1005:
               OpenCityTask openCityTask = new OpenCityTask();
               openCityTask.execute();
               break;
       }
    }
}
