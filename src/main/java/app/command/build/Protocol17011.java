package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17011
 */
public class Protocol17011 extends BaseCommand {
    public Protocol17011() {
        this.commandId = 17011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
