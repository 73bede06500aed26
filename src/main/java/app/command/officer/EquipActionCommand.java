/*
 * Command 11022 sends two longs, the officer id and then the equipment id, both set by send. send
 * only stores the ids; createResponse builds the packet later, and the reply is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11022: puts a piece of equipment on an officer.
 */
public class EquipActionCommand extends BaseCommand {
    public long officerId;
    public long equipId;

    public EquipActionCommand() {
        commandId = 11022;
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
