/*
 * Sends leave request 5017 for the stored city id, and its reply triggers 5001, 5032 and 5016. The
 * 5016 reply hides loading and refreshes the current window. Replies to 5001 and 5032 reach the
 * default case and do nothing here.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.TorvaNorLeaveRequest;

/**
 * 离开城池，切换城池
 *
 */
public class SwitchCityTask extends CommandBase {

    public final long cityId;
    public SwitchCityTask(long city) {
        this.cityId = city;
    }

    @Override
    public void execute() {
        super.execute();
        TorvaNorLeaveRequest leaveCmd = (TorvaNorLeaveRequest)this.commandManager.createProtocol(5017);
        leaveCmd.setCityId(cityId);
        this.commandManager.sendRequest(this,5017);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId){
            case 5017:
                this.commandManager.sendRequest(this,5001,5032,5016);
                break;
            case 5016:
                this.activity.hidenLoading();
                this.windowManager.refreshCurrentWindow();
                break;
            default:
                break;
        }
    }
}
