/*
 * Command 11012 carries one officer id, stored by setParams and appended by createResponse after
 * the base buffer's contents. The reply body is ignored, because handleResponse reads nothing.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11012: sent by OfficerEventHandler for message type 23.
 */
public class AssignProtocol extends BaseCommand {
    public long officerId;

    public AssignProtocol() {
        commandId = 11012;
    }

    public void setParams(long officerId) {
        this.officerId = officerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
