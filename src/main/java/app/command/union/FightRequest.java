/*
 * Sends the fight id set through setFightId under command 5005 and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5005: starts the fight of that id (TorvaNorEventHandler, message type 66). The reply carries only
 * the result byte.
 */
public class FightRequest extends BaseCommand {
    public long fightId;

    public FightRequest() {
        commandId = 5005;
    }

    public void setFightId(long fightId) {
        this.fightId = fightId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A long follows the base buffer; 0 is sent when no id was set.
        buffer.writeLong(fightId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
