package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17004
 */
public class Protocol17004 extends BaseCommand {
    public Protocol17004() {
        this.commandId = 17004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
