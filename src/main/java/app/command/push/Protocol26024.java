/*
 * Handler for pushed command 26024. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26024
 */
public class Protocol26024 extends BaseCommand {
    public Protocol26024() {
        this.commandId = 26024;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
