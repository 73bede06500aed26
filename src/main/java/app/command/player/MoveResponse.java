package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24011
 */
public class MoveResponse extends BaseCommand {
    public MoveResponse() {
        this.commandId = 24011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
