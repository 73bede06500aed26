/*
 * Handler for pushed command 26014, whose handleResponse reads nothing from the buffer.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26014
 */
public class UnionWarListener extends BaseCommand {
    public UnionWarListener() {
        this.commandId = 26014;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
