/*
 * Sends no parameters and, on result 1, replaces armies with the list that
 * BuildingStatusResponse.ArmyEntry.readList parses.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14025: the armies of the legion hall whose position 14013 last asked for.
 */
public class ArmyListResponse extends BaseCommand {
    public ArrayList<BuildingStatusResponse.ArmyEntry> armies = new ArrayList<BuildingStatusResponse.ArmyEntry>();

    public ArmyListResponse() {
        commandId = 14025;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply keeps the previous list, which is empty on a new instance.
        if (resultCode != 1) {
            return;
        }
        armies = BuildingStatusResponse.ArmyEntry.readList(packet);
    }
}
