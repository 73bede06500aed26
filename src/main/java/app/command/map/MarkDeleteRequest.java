/*
 * Builds the 5061 request: setTile stores the tile, and createResponse appends its two coordinates
 * as ints after the base buffer.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5061: deletes the union map mark of a tile (MarkDeleteListener, TileRequestListener). The reply
 * carries only the result byte.
 */
public class MarkDeleteRequest extends BaseCommand {
    public int tileX;
    public int tileY;

    public MarkDeleteRequest() {
        commandId = 5061;
    }

    public void setTile(int tileX, int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The mark is named by its tile alone; Mark's markId is not part of this request.
        buffer.writeInt(tileX);
        buffer.writeInt(tileY);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
