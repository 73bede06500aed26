package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26011
 */
public class ChatEndResult extends BaseCommand {
    public ChatEndResult() {
        this.commandId = 26011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
