/*
 * Builds the 15007 request from setTarget's values: a single int tile index in place of x and y,
 * followed by the army id as a long.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15007: marches an army to a tile.
 */
public class Protocol15007 extends BaseCommand {
    public int tileIndex;
    public long armyId;

    public Protocol15007() {
        commandId = 15007;
    }

    public void setTarget(int tileIndex, long armyId) {
        this.tileIndex = tileIndex;
        this.armyId = armyId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(tileIndex);
        buffer.writeLong(armyId);
        return buffer;
    }

    /**
     * No field is read from the reply.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
