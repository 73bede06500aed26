/*
 * Sends the id of the invite reward group to take after the base packet. On resultCode 1, the
 * reply's int replaces groupId with the confirmed id.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes the rewards of one invite reward group. The reply names the group taken.
 * <p>PID: 22022</p>
 */
public class RewardGroupResponse extends BaseCommand {
    public int groupId;

    public RewardGroupResponse() {
        this.commandId = 22022;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(groupId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            groupId = buffer.readInt();
        }
    }
}
