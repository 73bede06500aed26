/*
 * Sends the city id given to setCityId as one long after the base class's part; without setCityId
 * the id written is 0. The empty handleResponse reads nothing back.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5017: leaves the city named by its id (SwitchCityTask). The reply carries only the result byte.
 */
public class TorvaNorLeaveRequest extends BaseCommand {
    public long cityId;

    public TorvaNorLeaveRequest() {
        commandId = 5017;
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
