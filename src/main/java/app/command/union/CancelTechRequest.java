/*
 * Sends the building id set through setBuildingId under command 5047 and reads nothing back beyond
 * what the base class handles.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5047: asks the union for help with a building task (BuildingWindow, BuildingQueueItem). The reply
 * carries only the result byte.
 */
public class CancelTechRequest extends BaseCommand {
    public long buildingId;

    public CancelTechRequest() {
        commandId = 5047;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A long follows the base buffer; an id that was never set goes out as 0.
        buffer.writeLong(buildingId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
