/*
 * Command 3015 that stores a city id through setCityId and writes it as one long after the base
 * buffer. The reply body is never read.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3015: moves the player's city. The reply carries only the result byte.
 */
public class CityMoveRequest extends BaseCommand {
    public long cityId;

    public CityMoveRequest() {
        commandId = 3015;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(cityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
