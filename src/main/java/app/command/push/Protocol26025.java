/*
 * Handler for pushed command 26025. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26025
 */
public class Protocol26025 extends BaseCommand {
    public Protocol26025() {
        this.commandId = 26025;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
