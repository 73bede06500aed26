/*
 * Handler for pushed command 26003. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26003
 */
public class Protocol26003 extends BaseCommand {
    public Protocol26003() {
        this.commandId = 26003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
