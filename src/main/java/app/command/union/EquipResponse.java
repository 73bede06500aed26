/*
 * Sends the target id set through setTargetId under command 5052 and decodes the reward fields
 * from a reply whose result code is 1.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5052: claims the gift of that target id (RequestHandler); the reply names the reward.
 */
public class EquipResponse extends BaseCommand {
    public long targetId;
    public String name;
    public String icon;
    public int count;
    public byte rank;

    public EquipResponse() {
        commandId = 5052;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(targetId);
        return buffer;
    }

    /**
     * Reads name, icon, count, rank.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // The four fields are read in wire order. On a failed result they keep their old values,
        // so name and icon stay null on a fresh instance.
        name = packet.readString();
        icon = packet.readString();
        count = packet.readInt();
        rank = packet.readByte();
    }
}
