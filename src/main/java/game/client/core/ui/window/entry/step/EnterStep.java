/*
 * Sets the target on command 3002 and requests it. A result of 1 leads to a request for 3006, 1005
 * and 2026, and the finish of 2026 sets EntryState.entered, closes every window and hides loading.
 * Any other result shows the command's message in the main view's message bar.
 */
package game.client.core.ui.window.entry.step;

import game.client.core.data.command.Command;
import game.client.core.data.command.world.TargetCommand;
import game.client.core.data.command.world.TargetResult;
import game.client.core.ui.data.TargetInfo;
import game.client.core.ui.flow.chain.step.CommandStep;
import game.client.core.ui.window.entry.EntryState;
import game.client.core.ui.window.main.MainView;

public class EnterStep extends CommandStep {
    public TargetInfo target;
    public TargetResult result;

    public EnterStep(TargetInfo target, TargetResult result) {
        this.target = target;
        this.result = result;
    }

    @Override
    public void execute() {
        super.execute();
        ((TargetCommand) commandManager.getCommand(3002)).setTarget(target);
        commandManager.request(this, new int[]{3002});
    }

    @Override
    public void onCmmandFinished(Command command) {
        int id = command.id;
        // Only 2026 ends the step and only 3002 is branched on. Any other finished id, such as
        // 3006 or 1005 from the follow-up request, returns at once.
        if (id != 2026) {
            if (id != 3002) {
                return;
            }
            if (command.result == 1) {
                // target accepted: load the follow-up data
                commandManager.request(this, new int[]{3006, 1005, 2026});
            } else {
                MainView.getInstance().messageBar.show(command.message);
            }
            return;
        }
        EntryState.entered = true;
        this.activity.mGameWindowManager.closeAllWindows();
        this.activity.hidenLoading();
    }
}
