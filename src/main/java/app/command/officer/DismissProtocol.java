package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11015: sent by OfficerEventHandler for message type 27; the reply carries a tip to show.
 */
public class DismissProtocol extends BaseCommand {
    public long officerId;
    public String tip;

    public DismissProtocol() {
        commandId = 11015;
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
        if (resultCode != 1) {
            return;
        }
        tip = packet.readString();
    }
}
