package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11017: sent by OfficerEventHandler for message type 28.
 */
public class TransferProtocol extends BaseCommand {
    public long officerId;

    public TransferProtocol() {
        commandId = 11017;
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
