/*
 * Builds the 3003 march request: setTarget stores the destination tile, and createResponse sends
 * both coordinates after whatever the base buffer holds.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3003: deploys an army to a target. The reply carries only the result byte.
 */
public class MarchRequest extends BaseCommand {
    public long tileX;
    public long tileY;

    public MarchRequest() {
        commandId = 3003;
    }

    public void setTarget(long tileX, long tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // X goes before Y, and both are written as longs, while the mark requests send their
        // coordinates as ints.
        buffer.writeLong(tileX);
        buffer.writeLong(tileY);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
