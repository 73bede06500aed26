/*
 * Command 11014 carries one officer id as a long, set by setParams before createResponse builds
 * the buffer. The body of handleResponse is empty.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11014: sent by OfficerEventHandler for message type 25.
 */
public class OfficerListProtocol extends BaseCommand {
    public long officerId;

    public OfficerListProtocol() {
        commandId = 11014;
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
