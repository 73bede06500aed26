/*
 * Sends the id of the return reward group to take, appended after the base packet. On resultCode
 * 1, the reply's int overwrites groupId, so afterwards the field holds the id the server confirms.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes the rewards of one return reward group. The reply names the group taken.
 * <p>PID: 22024</p>
 */
public class ReturnRewardListResponse extends BaseCommand {
    public int groupId;

    public ReturnRewardListResponse() {
        this.commandId = 22024;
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
