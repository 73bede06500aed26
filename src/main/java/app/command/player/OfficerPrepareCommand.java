package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24010
 */
public class OfficerPrepareCommand extends BaseCommand {
    public OfficerPrepareCommand() {
        this.commandId = 24010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
