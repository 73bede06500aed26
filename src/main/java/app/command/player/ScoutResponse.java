package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24007
 */
public class ScoutResponse extends BaseCommand {
    public ScoutResponse() {
        this.commandId = 24007;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
