package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24001
 */
public class BasicResponse extends BaseCommand {
    public BasicResponse() {
        this.commandId = 24001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
