/*
 * Builds command 11017 from an officer id and a mode, written as a long then an int after the base
 * command's data; the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11017: sent by OfficerEventHandler for message type 28 with the officer and the mode its button
 * picks (0 or 1).
 */
public class TransferProtocol extends BaseCommand {
    public long officerId;
    public int mode;

    public TransferProtocol() {
        commandId = 11017;
    }

    public void setParams(long officerId, int mode) {
        this.officerId = officerId;
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        // mode goes out through writeInt, while TroopRecallCommand writes its mode with writeByte,
        // so the two are not interchangeable.
        buffer.writeInt(mode);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
