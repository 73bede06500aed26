/*
 * Sends the troop id stored by request as command 1009 and decodes a reply whose body depends on a
 * leading type byte. request only stores the id; createResponse then writes it.
 */
package app.command.player;

import app.command.BaseCommand;
import app.command.officer.Officer;
import app.connection.buffer.PacketBuffer;

/**
 * Asks what a troop is. resultType 2 comes with the officer leading it, 3 with the two
 * parameters of the building config to open, 4 with a message to show.
 * <p>PID: 1009</p>
 */
public class TroopDetailCommand extends BaseCommand {
    public long troopId;
    public byte resultType;
    public Officer troopInfo;
    public int param1;
    public int param2;
    public String message;

    public TroopDetailCommand() {
        this.commandId = 1009;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(troopId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            resultType = pbuffer.readByte();
            // Only the branch matching resultType fills its fields, and the others keep values
            // from earlier replies. A type outside 2 to 4 reads nothing past the byte: type 1, for
            // example, leaves troopInfo, both params and message as they were.
            if (resultType == 2) {
                troopInfo = new Officer();
                troopInfo.read(pbuffer);
            } else if (resultType == 3) {
                param1 = pbuffer.readInt();
                param2 = pbuffer.readInt();
            } else if (resultType == 4) {
                message = pbuffer.readString();
            }
        }
    }

    public void request(long troopId) {
        this.troopId = troopId;
    }

    public String getMessage() {
        return message;
    }
}
