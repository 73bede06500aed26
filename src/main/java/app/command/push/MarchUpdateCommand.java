package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26007
 */
public class MarchUpdateCommand extends BaseCommand {
    public MarchUpdateCommand() {
        this.commandId = 26007;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
