/*
 * Sends a target id and reads back the name of the city to switch to.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes a field as a city; the reply names the city to switch to.
 * <p>PID: 2023</p>
 */
public class SwitchCityResponse extends BaseCommand {
    public long targetId;
    public String cityName;

    public SwitchCityResponse() {
        this.commandId = 2023;
    }

    /**
     * Only targetId, set through setTarget, goes into the request.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(targetId);
        return pbuffer;
    }

    /**
     * cityName keeps its earlier value when resultCode is not 1.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            cityName = pbuffer.readString();
        }
    }

    public void setTarget(long targetId) {
        this.targetId = targetId;
    }
}
