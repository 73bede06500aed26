/*
 * Sends two longs under command 5048, a city id and a start time, and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5048: asks the union for help with a research (TechResearchWindow sends its start time) or with
 * the tech building of a city (BuildingQueueItem sends the city id). The reply carries only the
 * result byte.
 */
public class TechStopRequest extends BaseCommand {
    public long cityId;
    public long startTime;

    public TechStopRequest() {
        commandId = 5048;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Both values are always written, city id first. A caller that sets only one leaves the
        // other at 0 on a fresh instance, while a reused instance keeps whatever was set before.
        buffer.writeLong(cityId);
        buffer.writeLong(startTime);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
