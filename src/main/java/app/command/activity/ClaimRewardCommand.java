/*
 * Sends the task id set by setTaskId. On result code 1, it replaces rewards with the list
 * TaskReward.readList parses from the reply.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 10003: claims a finished task's reward; a successful reply lists what was given.
 */
public class ClaimRewardCommand extends BaseCommand {
    public int taskId;
    public ArrayList<TaskReward> rewards = new ArrayList<TaskReward>();

    public ClaimRewardCommand() {
        commandId = 10003;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(taskId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any other code, rewards keep their previous contents, which are empty on a new
        // command.
        if (resultCode != 1) {
            return;
        }
        rewards = TaskReward.readList(packet);
    }
}
