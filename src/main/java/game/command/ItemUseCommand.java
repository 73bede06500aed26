/*
 * Refreshes a fixed set of ten protocols and, once 2001 finishes, opens the functional menu at the
 * tab given by itemId, then hides loading. Loading is started by super.execute.
 */
package game.command;

import app.city.form.FunctionalMenuPage;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.ui.window.TabWindow;

public class ItemUseCommand extends CommandBase {

    /**
     * This is the tab index passed to setCurrentIndex; it defaults to 0.
     */
    public int itemId = 0;

    public ItemUseCommand() {
        this(0);
    }

    public ItemUseCommand(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public void execute() {
        super.execute();

        // The replies for all ids except 2001 are ignored in onCmmandFinished.
        GameProtocolUtil.getInstance().sendRequest(
            this,
            new int[] { 2003, 2018, 2026, 2027, 11027, 15006,
                19005, 23002, 19009, 2001 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {

        switch (command.commandId) {
        case 2001:
            TabWindow page = new FunctionalMenuPage();
            page.setCurrentIndex(itemId);
            windowManager.showWindow(page);
            activity.hidenLoading();
            break;
        default:
            break;
        }
    }

}
