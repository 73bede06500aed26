/*
 * Handler for pushed command 26012. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26012
 */
public class Protocol26012 extends BaseCommand {
    public Protocol26012() {
        this.commandId = 26012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
