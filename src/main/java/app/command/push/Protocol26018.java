/*
 * Handler for pushed command 26018. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26018
 */
public class Protocol26018 extends BaseCommand {
    public Protocol26018() {
        this.commandId = 26018;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
