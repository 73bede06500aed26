package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19006
 */
public class BatchAddCommand extends BaseCommand {
    public BatchAddCommand() {
        this.commandId = 19006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
