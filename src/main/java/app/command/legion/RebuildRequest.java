/*
 * Sends the building id as one int after the base buffer. The reply body is not read, so the reply
 * leaves every field of this object unchanged.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14016: rebuilds a legion building.
 */
public class RebuildRequest extends BaseCommand {
    public int buildingId;

    public RebuildRequest() {
        commandId = 14016;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(buildingId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
