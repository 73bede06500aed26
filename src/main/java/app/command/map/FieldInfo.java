/*
 * Command 15011 that sends the tile set by setTarget. On success it reads back the tile's
 * coordinates, two ids, a place-type byte and a count-prefixed army list in ArmyEntry's layout.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15011: the armies camping on a tile, with the place's id and type.
 */
public class FieldInfo extends BaseCommand {
    public int x;
    public int y;
    public int id;
    public int tileId;
    public int placeType;
    public int armyCount;
    public ArrayList<ArmyEntry> armies = new ArrayList<ArmyEntry>();

    public FieldInfo() {
        commandId = 15011;
    }

    public void setTarget(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(x);
        buffer.writeInt(y);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // The reply overwrites x and y with the coordinates it carries, so a reused instance sends
        // these on its next request.
        x = packet.readInt();
        y = packet.readInt();
        id = packet.readInt();
        tileId = packet.readInt();
        placeType = packet.readByte();
        armies = ArmyEntry.readList(packet);
        armyCount = armies.size();
    }
}
