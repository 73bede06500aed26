/*
 * Sends one slot byte as request 24011 and decodes the reply into type, target id and index;
 * setSlot must be called before createResponse writes the body.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Asks what a slot of the player's own ranking points at; the reply gives the ranking type, the
 * target to find (0: none) and the sub-page to open.
 * <p>PID: 24011</p>
 */
public class MoveResponse extends BaseCommand {
    public byte slot;

    public byte type;
    public long targetId;
    public int index;

    public MoveResponse() {
        this.commandId = 24011;
    }

    public void setSlot(byte slot) {
        this.slot = slot;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(slot);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // The three fields are read only on result 1, in the wire order byte, long, int; other
        // results keep the earlier values.
        if (resultCode == 1) {
            type = buffer.readByte();
            targetId = buffer.readLong();
            index = buffer.readInt();
        }
    }
}
