/*
 * Asks the server for stockpile data tied to one intel item, sending 20014 with the item's id.
 * When 20014 finishes it opens a SpeedUpPanel over parent with noOutAnimation true and hides
 * loading. The panel's adapter reads its list from the same 20014 object this request fills.
 */
package app.battle.intelligence;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.StockpileData;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;

public class OpenSpeedUpTask extends CommandBase {

    public IntelItem intelItem;
    public BaseWindow parent;
    public OpenSpeedUpTask(IntelItem intelItem,BaseWindow parent) {
        this.intelItem = intelItem;
        this.parent = parent;
    }

    @Override
    public void execute() {
        super.execute();

        StockpileData data = (StockpileData) GameProtocolUtil.getInstance().
                createProtocol(20014);

        // The intel item's id is the only request argument.
        data.setRequest(intelItem.id);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{20014});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 20014:
                SpeedUpPanel panel =
                        new SpeedUpPanel(activity,parent, true, intelItem);
                windowManager.showWindow(panel);
                activity.hidenLoading();
                break;
        }
    }

}
