/*
 * Asks the server, through command 15003, to add the grid cell (gridX, gridY) to the collection.
 * When the reply arrives, it hides the loading indicator and shows a toast only if the result code
 * is 1.
 */
package app.collection;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.map.CollectionAddCommand;
/**
 * 添加集合任务
 */
public class CollectionAddTask extends CommandBase {
    public final int gridX;
    public final int gridY;

    /**
     * 创建一个添加集合任务
     *
     * @param x 网格x
     * @param y 网格y
     */
    public CollectionAddTask(int x, int y) {
        super();

        gridX = x;
        gridY = y;
    }

    @Override
    public void execute() {
        super.execute();

        CollectionAddCommand item = (CollectionAddCommand) commandManager.createProtocol(15003);
        // The coordinates are written into the protocol object before the request is sent below.
        item.send(gridX, gridY);

        commandManager.sendRequest(this, new int[] { 15003 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 15003:
                CollectionAddCommand collectionAdd = (CollectionAddCommand) command;

                activity.hidenLoading();
                // Any other result code ends the task with no message, though loading has already
                // been hidden.
                if (collectionAdd.resultCode == 1) {
                    MainUi.getInstance().animToast.show(R.string.map_add_collection);
                }
                break;
            default:
                break;
        }
    }
}
