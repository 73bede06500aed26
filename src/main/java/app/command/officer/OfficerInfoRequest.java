/*
 * Command 11046 writes the officer id given to setOfficerId after the base buffer's contents. It
 * reads nothing back from the reply.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11046: appoints the city-defence officer.
 */
public class OfficerInfoRequest extends BaseCommand {
    public long officerId;

    public OfficerInfoRequest() {
        commandId = 11046;
    }

    public void setOfficerId(long officerId) {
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
