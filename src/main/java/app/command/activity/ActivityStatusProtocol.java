package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22006
 */
public class ActivityStatusProtocol extends BaseCommand {
    public ActivityStatusProtocol() {
        this.commandId = 22006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
