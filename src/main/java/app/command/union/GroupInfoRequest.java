/*
 * Sends an army id and a group id under command 5019 and reads nothing back beyond the base
 * class's handling.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5019: moves an army into a group (TorvaNorEventHandler, message type 77). The reply carries only
 * the result byte.
 */
public class GroupInfoRequest extends BaseCommand {
    public long armyId;
    public long groupId;

    public GroupInfoRequest() {
        commandId = 5019;
    }

    public void setGroupInfo(long armyId, long groupId) {
        this.armyId = armyId;
        this.groupId = groupId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The army id goes first and the group id second, the same order setGroupInfo takes them
        // in, so swapping the arguments would send the wrong pair.
        buffer.writeLong(armyId);
        buffer.writeLong(groupId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
