package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24016
 */
public class RecallResponse extends BaseCommand {
    public RecallResponse() {
        this.commandId = 24016;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
