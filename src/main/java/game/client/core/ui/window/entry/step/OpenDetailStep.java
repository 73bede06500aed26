/*
 * Loads one entity's details, then opens them in a tabbed DetailWindow. execute puts the entity id
 * on command 3006 and requests 11027, 19009 and 3006 together. Only the finish of 3006 hides
 * loading and shows the window at tabIndex, so the other two results are ignored here.
 */
package game.client.core.ui.window.entry.step;

import game.client.core.data.command.Command;
import game.client.core.data.command.CommandManager;
import game.client.core.data.command.world.EntityDetailCommand;
import game.client.core.ui.flow.chain.step.CommandStep;
import game.client.core.ui.model.EntityModel;
import app.ui.window.TabWindow;
import game.client.core.ui.window.base.WindowHost;
import game.client.core.ui.window.entry.DetailWindow;

public class OpenDetailStep extends CommandStep {
    public int tabIndex = 0;
    public EntityModel model;
    public WindowHost host;

    public OpenDetailStep(int tabIndex, EntityModel model, WindowHost host) {
        this.tabIndex = tabIndex;
        this.model = model;
        this.host = host;
    }

    public OpenDetailStep(EntityModel model) {
        // The short form opens tab 0 with a null host.
        this(0, model, null);
    }

    @Override
    public void execute() {
        super.execute();
        ((EntityDetailCommand) CommandManager.getInstance().getCommand(3006)).setEntityId(model.data.id);
        CommandManager.getInstance().request(this, new int[]{11027, 19009, 3006});
    }

    @Override
    public void onCmmandFinished(Command command) {
        if (command.id == 3006) {
            activity.hidenLoading();
            TabWindow window = new DetailWindow(host, model);
            window.setCurrentPage(tabIndex);
            activity.mGameWindowManager.showWindow(window);
        }
    }
}
