/*
 * Sends the station id set through setStationId under command 5025; nothing is read from the
 * reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5025: stations the army group at the station of that id (TorvaNorEventHandler, message type 73).
 * The reply carries only the result byte.
 */
public class StationRequest extends BaseCommand {
    public long stationId;

    public StationRequest() {
        commandId = 5025;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A long follows the base buffer; 0 goes out when setStationId was not called.
        buffer.writeLong(stationId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
