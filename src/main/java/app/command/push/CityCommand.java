/*
 * Parses pushed command 26002. On resultCode 1 it reads the city id as an int, then the message
 * string, in that order; otherwise both keep their old values.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A notice about one of the player's cities, pushed by the server; tapping it switches to that
 * city.
 * <p>PID: 26002</p>
 */
public class CityCommand extends BaseCommand {
    public int cityId;
    public String message;

    public CityCommand() {
        this.commandId = 26002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            cityId = buffer.readInt();
            message = buffer.readString();
        }
    }
}
