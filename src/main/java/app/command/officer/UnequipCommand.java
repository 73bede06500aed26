/*
 * Builds command 11050 from an officer id and an equipment id, written as two longs in that order;
 * the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11050: takes a piece of equipment off an officer.
 */
public class UnequipCommand extends BaseCommand {
    public long officerId;
    public long equipId;

    public UnequipCommand() {
        commandId = 11050;
    }

    /**
     * Both arguments are long, so swapping them compiles and sends each id in the other's place
     * with no error here.
     */
    public void send(long officerId, long equipId) {
        this.officerId = officerId;
        this.equipId = equipId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeLong(equipId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
