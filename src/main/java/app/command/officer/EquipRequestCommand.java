/*
 * Command 11023 carries the officer id and the equipment id as two longs in that order, stored by
 * send and written by createResponse. Its body has the same layout as 11022, and the reply is not
 * read.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11023: swaps an officer's equipment for another piece.
 */
public class EquipRequestCommand extends BaseCommand {
    public long officerId;
    public long equipId;

    public EquipRequestCommand() {
        commandId = 11023;
    }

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
