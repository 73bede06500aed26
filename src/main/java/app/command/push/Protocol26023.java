/*
 * Handler for pushed command 26023. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26023
 */
public class Protocol26023 extends BaseCommand {
    public Protocol26023() {
        this.commandId = 26023;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
