/*
 * Handler for pushed command 26013. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26013
 */
public class Protocol26013 extends BaseCommand {
    public Protocol26013() {
        this.commandId = 26013;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
