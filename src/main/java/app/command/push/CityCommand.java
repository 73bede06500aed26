package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26002
 */
public class CityCommand extends BaseCommand {
    public CityCommand() {
        this.commandId = 26002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
