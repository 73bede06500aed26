package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26008
 */
public class FireUpdateCommand extends BaseCommand {
    public FireUpdateCommand() {
        this.commandId = 26008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
