package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17003
 */
public class Protocol17003 extends BaseCommand {
    public Protocol17003() {
        this.commandId = 17003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
