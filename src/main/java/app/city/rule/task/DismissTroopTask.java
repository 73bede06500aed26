/*
 * Sends protocol 5027 with the event's time and kind, and on its reply requests 24002 and 5032.
 * The 5032 reply refreshes the current window, hides the loading shown by execute and shows a
 * toast. Replies with other ids, 24002 included, are ignored.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.union.TorvaNorAction;
import app.city.rule.model.TimedEvent;
import app.mainui.MainUi;

/**
 * 解散兵种
 *
 */
public class DismissTroopTask extends CommandBase {

    public final TimedEvent request;


    public DismissTroopTask(TimedEvent model) {
        this.request = model;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        TorvaNorAction action = (TorvaNorAction)this.commandManager.createProtocol(5027);
        action.dismiss(request.time,request.kind);
        this.commandManager.sendRequest(this, 5027);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 5027:
                this.commandManager.sendRequest(this, 24002, 5032);
                break;
            case 5032:
                this.windowManager.refreshCurrentWindow();
                this.activity.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.S09698);
                break;
            default:
                break;
        }

    }
}
