/*
 * Sends one city id under command 5007 and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5007: the city id that WarItemInfoListener sends through SendIdCommand. The reply carries only the
 * result byte.
 */
public class SetCityIdCommand extends BaseCommand {
    public long cityId;

    public SetCityIdCommand() {
        commandId = 5007;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A long follows the base buffer; 0 goes out if setCityId was not called.
        buffer.writeLong(cityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
