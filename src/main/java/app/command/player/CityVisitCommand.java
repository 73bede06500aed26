/*
 * Builds command 1012 from a target id and a flag byte; on success the reply gives a status byte
 * and a message string.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Visits a player: status 1 comes with a message to show.
 * <p>PID: 1012</p>
 */
public class CityVisitCommand extends BaseCommand {
    public long targetId;
    public byte flag;
    public byte status;
    public String message;

    public CityVisitCommand() {
        this.commandId = 1012;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(targetId);
        pbuffer.writeByte(flag);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // Both values are read on every success, whatever the status, because the message
            // string always follows the status byte.
            status = pbuffer.readByte();
            message = pbuffer.readString();
        }
    }

    /**
     * Only stores the values; createResponse writes them later.
     */
    public void request(long targetId, byte flag) {
        this.targetId = targetId;
        this.flag = flag;
    }
}
