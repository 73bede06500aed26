/*
 * Sends a building id as an int and an army id as a long, in that order, after the base request;
 * the reply body is not read.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes an army off a building.
 * <p>PID: 20015</p>
 */
public class BuildingDisableData extends BaseCommand {
    public int buildingId;
    public long armyId;

    public BuildingDisableData() {
        this.commandId = 20015;
    }

    /**
     * Both values are set together here; if this is never called, both go out as 0.
     */
    public void setTarget(int buildingId, long armyId) {
        this.buildingId = buildingId;
        this.armyId = armyId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(buildingId);
        buffer.writeLong(armyId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
