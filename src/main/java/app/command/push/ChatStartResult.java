package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26010
 */
public class ChatStartResult extends BaseCommand {
    public ChatStartResult() {
        this.commandId = 26010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
