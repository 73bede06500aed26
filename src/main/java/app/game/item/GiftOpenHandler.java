package app.game.item;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.ui.scientific.TechMainWindow;
import app.ui.window.TabWindow;

/**
 * A handler that opens the technology main window once the data of request 4001
 * has been fetched.
 */
public class GiftOpenHandler extends CommandBase {
    /**
     * The index of the tab to show. -1 means the window's default.
     */
    public int index = -1;

    /**
     * Creates a {@link GiftOpenHandler} with default tab index.
     */
    public GiftOpenHandler() {
        index = -1;
    }

    /**
     * Creates a {@link GiftOpenHandler} with a specific tab index.
     *
     * @param index tab index to open
     */
    public GiftOpenHandler(int index) {
        this.index = index;
    }

    /**
     * Starts execution by sending request 4001.
     */
    @Override
    public void execute() {
        super.execute();
        int requests[] = {4001};
        // Registers this handler for request 4001. The window opens only when the reply arrives in
        // onCmmandFinished.
        commandManager.sendRequest(this, requests);
    }

    /**
     * Handles the response of request 4001 and opens the main window.
     *
     * @param command the command that has completed
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 4001) {
            // Loading is hidden before the window is shown, not after.
            activity.hidenLoading();
            TabWindow frame = new TechMainWindow();
            // -1 leaves the tab choice to TechMainWindow. Any other value is passed through
            // unchecked, so it must be a valid tab of that window.
            if (this.index != -1) {
                frame.setCurrentIndex(this.index);
            }
            windowManager.showWindow(frame);
        }
    }
}
