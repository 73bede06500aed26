/*
 * Sends the task id from setTaskId and, when the reply succeeds, builds a TaskItem filled by
 * readDetail. getTask returns null until then, and after a failed reply it still returns the last
 * good task.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 10002: the detail of one task, with its targets and rewards.
 */
public class CurrentTaskCommand extends BaseCommand {
    public int taskId;
    public TaskItem task;

    public CurrentTaskCommand() {
        commandId = 10002;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public TaskItem getTask() {
        return task;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(taskId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // A fresh object each time, so a task a caller already holds is not changed by a later
        // reply.
        task = new TaskItem();
        task.readDetail(packet);
    }
}
