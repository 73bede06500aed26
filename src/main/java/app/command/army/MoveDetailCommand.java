package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20009
 */
public class MoveDetailCommand extends BaseCommand {
    public MoveDetailCommand() {
        this.commandId = 20009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
