package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19005
 */
public class Protocol19005 extends BaseCommand {
    public Protocol19005() {
        this.commandId = 19005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
