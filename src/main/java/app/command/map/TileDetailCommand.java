/*
 * Requests one tile by the x and y set through requestTile. On a successful reply it decodes the
 * tile and then the move info that follows it.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15002: one map tile in detail, with where the player's city could move from it.
 */
public class TileDetailCommand extends BaseCommand {
    public int tileX;
    public int tileY;
    public TileCoordinate tile;
    public MoveInfo moveInfo;

    public TileDetailCommand() {
        commandId = 15002;
    }

    public void requestTile(int x, int y) {
        tileX = x;
        tileY = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(tileX);
        buffer.writeInt(tileY);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any result other than 1 nothing is read, so tile and moveInfo keep their earlier
        // values, which are null on a fresh command.
        if (resultCode != 1) {
            return;
        }
        tile = TileCoordinate.readTile(packet);
        moveInfo = new MoveInfo();
        moveInfo.read(packet);
    }
}
