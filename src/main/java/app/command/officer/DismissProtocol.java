/*
 * Command 11015 writes the officer id and then the mode int, both set by setParams. A reply with
 * result code 1 supplies one string, which is stored in tip; other codes leave tip unchanged.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11015: sent by OfficerEventHandler for message type 27 with the officer and the captive action
 * (0, 1 release, 2 execute); the reply carries a tip to show.
 */
public class DismissProtocol extends BaseCommand {
    public long officerId;
    public int mode;
    public String tip;

    public DismissProtocol() {
        commandId = 11015;
    }

    /**
     * This must run before createResponse, because the buffer reads these fields at build time.
     */
    public void setParams(long officerId, int mode) {
        this.officerId = officerId;
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(mode);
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
