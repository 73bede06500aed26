/*
 * When the owner's open window shows the tab that matches the cell's task type, it stops the
 * owner, and for the listed types only it also shows the activity's loading indicator. In every
 * case it then registers the cell with the protocol helper for message code 17009.
 */
package app.battle.line;

import com.belleria.war2victory.activity.GameActivity;

import app.battle.window.WindowController;
import app.command.GameProtocolUtil;

public class CellUpdateTask implements Runnable{

    public final Army cell;
    public CellUpdateTask(Army cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        final WindowController.BaseWindow win = Army.getOwner(cell).getWindow();
        if (win != null && win.getTabIndex() == cell.task.type){
            Army.getOwner(cell).stop();
            switch (cell.task.type) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    GameActivity.GAME_ACT.showLoading();
                    break;
            }
        }
        GameProtocolUtil.getInstance().register(cell, new int[]{17009});
    }
}
