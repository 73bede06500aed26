/*
 * Sends the activity id and then the entry id, after the base payload. setReward must be called
 * before the send. Nothing in the reply body is read or kept.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes the reward of one progress entry of a treasure activity.
 * <p>PID: 22018</p>
 */
public class ActivityRewardRequest extends BaseCommand {
    public int activityId;
    public int entryId;

    public ActivityRewardRequest() {
        this.commandId = 22018;
    }

    public void setReward(int activityId, int entryId) {
        this.activityId = activityId;
        this.entryId = entryId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        buffer.writeInt(entryId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
