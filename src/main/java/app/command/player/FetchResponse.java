package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24006
 */
public class FetchResponse extends BaseCommand {
    public FetchResponse() {
        this.commandId = 24006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
