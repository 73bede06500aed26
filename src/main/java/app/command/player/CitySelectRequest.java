/*
 * Sends a subtitle string as command 1013; on success the reply's string is stored in cityName,
 * while name keeps what was sent.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Sets the player's subtitle (city flag name); the reply repeats it.
 * <p>PID: 1013</p>
 */
public class CitySelectRequest extends BaseCommand {
    public String name;
    public String cityName;

    public CitySelectRequest() {
        this.commandId = 1013;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // name must be set through setName first; its value is written exactly as set.
        pbuffer.writeString(name);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // Other results read nothing, so cityName keeps its earlier value.
            cityName = pbuffer.readString();
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
