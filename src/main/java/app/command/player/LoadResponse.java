package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24009
 */
public class LoadResponse extends BaseCommand {
    public LoadResponse() {
        this.commandId = 24009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
