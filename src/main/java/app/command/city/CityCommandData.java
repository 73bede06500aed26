package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19007
 */
public class CityCommandData extends BaseCommand {
    public CityCommandData() {
        this.commandId = 19007;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
