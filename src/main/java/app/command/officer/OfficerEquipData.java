/*
 * Command 11024 writes targetId, set by setTargetId, after the base buffer's contents. The body of
 * handleResponse is empty, so nothing from the reply is kept.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11024: takes off all of an officer's equipment.
 */
public class OfficerEquipData extends BaseCommand {
    public long targetId;

    public OfficerEquipData() {
        commandId = 11024;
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

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
