/*
 * Command 11013 sends one officer id, stored by setParams and written as a long by createResponse.
 * The reply carries nothing this class reads.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11013: sent by OfficerEventHandler for message type 26.
 */
public class OfficerInfoProtocol extends BaseCommand {
    public long officerId;

    public OfficerInfoProtocol() {
        commandId = 11013;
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
