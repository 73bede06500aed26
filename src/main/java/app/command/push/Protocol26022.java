/*
 * Handler for pushed command 26022. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26022
 */
public class Protocol26022 extends BaseCommand {
    public Protocol26022() {
        this.commandId = 26022;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
