/*
 * Command 15018 that sends the tile set by requestForTile. It decodes the reply body as a single
 * ArmyEntry list with no header of its own.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15018: the armies garrisoned in a stronghold.
 */
public class GarrisonInfo extends BaseCommand {
    public int x;
    public int y;
    public int armyCount;
    public ArrayList<ArmyEntry> armies = new ArrayList<ArmyEntry>();

    public GarrisonInfo() {
        commandId = 15018;
    }

    public void requestForTile(int x, int y) {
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
        // armyCount is taken from the decoded list's size. A failed reply leaves both the list and
        // the count as they were.
        armies = ArmyEntry.readList(packet);
        armyCount = armies.size();
    }
}
