package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22015
 */
public class ClaimMessage extends BaseCommand {
    public ClaimMessage() {
        this.commandId = 22015;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
