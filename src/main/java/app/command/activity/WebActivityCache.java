package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22002
 */
public class WebActivityCache extends BaseCommand {
    public WebActivityCache() {
        this.commandId = 22002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
