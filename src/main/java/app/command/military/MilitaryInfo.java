/*
 * Requests 17009 with no body of its own. On result 1 it reads a count followed by that many
 * BuildingInfo records.
 */
package app.command.military;

import app.command.BaseCommand;
import app.command.building.BuildingInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The military buildings that can be built, with what each one needs.
 * <p>PID: 17009</p>
 */
public class MilitaryInfo extends BaseCommand {
    public int buildingCount;
    public ArrayList<BuildingInfo> buildings = new ArrayList<BuildingInfo>();

    public MilitaryInfo() {
        this.commandId = 17009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            buildingCount = buffer.readInt();
            // Each success replaces the list with a fresh one, so a list taken earlier keeps the
            // previous buildings; on other results the count and the list stay as they were.
            buildings = new ArrayList<BuildingInfo>(buildingCount);
            for (int i = 0; i < buildingCount; i++) {
                BuildingInfo info = new BuildingInfo();
                info.read(buffer);
                buildings.add(info);
            }
        }
    }
}
