/*
 * Sends the id and name of the city to switch to, set through setCityId and setCityName, and
 * ignores the reply body.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Makes another city the current one.
 * <p>PID: 2002</p>
 */
public class SwitchCityProtocol extends BaseCommand {
    public long cityId;
    public String cityName;

    public SwitchCityProtocol() {
        this.commandId = 2002;
    }

    /**
     * Writes cityId as a long, then cityName as a string. Both setters should run first, or the
     * fields are still 0 and null.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        pbuffer.writeString(cityName);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
