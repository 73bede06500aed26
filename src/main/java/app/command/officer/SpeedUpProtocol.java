/*
 * Builds command 11034: send stores an officer id and a buff id, and createResponse then writes
 * them as a long followed by an int; the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11034: teaches an officer from a skill book.
 */
public class SpeedUpProtocol extends BaseCommand {
    public long officerId;
    public int buffId;

    public SpeedUpProtocol() {
        commandId = 11034;
    }

    /**
     * Despite its name this only stores the values; nothing is written until createResponse is
     * called.
     */
    public void send(long officerId, int buffId) {
        this.officerId = officerId;
        this.buffId = buffId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(buffId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
