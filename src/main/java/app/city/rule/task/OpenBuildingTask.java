/*
 * Shows loading and requests protocol 5030. On its reply it opens a UnionBadgeFragment for the
 * stored building window at x, y, then hides loading.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.ui.window.BaseWindow;
import app.union.ui.UnionBadgeFragment;

/**
 * 联盟建筑信息
 *
 */
public class OpenBuildingTask extends CommandBase {
    /**
     * Kept until the 5030 reply, when the fragment is built from them.
     */
    public final BaseWindow building;
    public final int x;
    public final int y;


    public OpenBuildingTask(BaseWindow building, int x, int y) {
		this.building = building;
        this.x = x;
        this.y = y;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        this.commandManager.sendRequest(this, 5030);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId){
            case 5030:
                UnionBadgeFragment badge = new UnionBadgeFragment(building, x, y);
                this.windowManager.showWindow(badge);
                this.activity.hidenLoading();
                break;
            default:
                break;
        }

    }
}
