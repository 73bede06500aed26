/*
 * Builds the 15009 request, which sends only the tile id stored by setTileId, as one int; the
 * reply is not read.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15009: scouts a tile.
 */
public class TileIdRequest extends BaseCommand {
    public int tileId;

    public TileIdRequest() {
        commandId = 15009;
    }

    public void setTileId(int tileId) {
        this.tileId = tileId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(tileId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
