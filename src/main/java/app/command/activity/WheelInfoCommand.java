package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22029
 */
public class WheelInfoCommand extends BaseCommand {
    public WheelInfoCommand() {
        this.commandId = 22029;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
