/*
 * Handler for pushed command 26009, whose handleResponse reads nothing from the buffer.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26009
 */
public class ServerTimeListener extends BaseCommand {
    public ServerTimeListener() {
        this.commandId = 26009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
