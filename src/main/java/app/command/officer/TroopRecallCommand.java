/*
 * Builds command 11007: send stores an officer id and a mode byte, and createResponse writes the
 * long then the single byte; the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11007: calls an officer back.
 */
public class TroopRecallCommand extends BaseCommand {
    public long officerId;
    public byte mode;

    public TroopRecallCommand() {
        commandId = 11007;
    }

    /**
     * Only stores the values; mode is a byte, so a caller holding an int must cast it.
     */
    public void send(long officerId, byte mode) {
        this.officerId = officerId;
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeByte(mode);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
