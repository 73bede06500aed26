/*
 * Sends playerId as an int, mode as a single byte and type as an int, in that order, once
 * setParams has stored them; the reply is not read.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14019: withdraws or reinforces the alliance defence with the player's armies.
 */
public class ArmyCommand extends BaseCommand {
    public int playerId;
    public byte mode;
    public int type;

    public ArmyCommand() {
        commandId = 14019;
    }

    public void setParams(int playerId, byte mode, int type) {
        this.playerId = playerId;
        this.mode = mode;
        this.type = type;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(playerId);
        // mode is one byte on the wire, unlike the two ints on either side of it.
        buffer.writeByte(mode);
        buffer.writeInt(type);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
