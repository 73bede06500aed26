/*
 * Sends command 24009 with a slot byte, an index int and a level byte, and on success reads a type
 * byte and a long targetId from the reply.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Asks which ranking entry a slot of a ranking window points at; the reply gives the ranking
 * type and the target to find (0: none).
 * <p>PID: 24009</p>
 */
public class LoadResponse extends BaseCommand {
    public byte slot;
    public int index;
    public byte level;

    public byte type;
    public long targetId;

    public LoadResponse() {
        this.commandId = 24009;
    }

    /**
     * Only stores the values; createResponse writes them in the order slot, index, level.
     */
    public void setParams(byte slot, int index, byte level) {
        this.slot = slot;
        this.index = index;
        this.level = level;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(slot);
        buffer.writeInt(index);
        buffer.writeByte(level);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // Other results read nothing, so type and targetId keep the values from any earlier reply
        // on this object.
        if (resultCode == 1) {
            type = buffer.readByte();
            targetId = buffer.readLong();
        }
    }
}
