/*
 * Replaces tasks with a count-prefixed list on resultCode 1, and keeps the earlier list on
 * failure. Only the summary read is used, so description stays null and targets and rewards stay
 * empty.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 10006: the player's current tasks, which drive the task tip and the newbie guide.
 */
public class TaskListData extends BaseCommand {
    public ArrayList<TaskItem> tasks = new ArrayList<TaskItem>();

    public TaskListData() {
        commandId = 10006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        tasks = new ArrayList<TaskItem>(count);
        for (int i = 0; i < count; i++) {
            TaskItem task = new TaskItem();
            task.read(packet);
            tasks.add(task);
        }
    }
}
