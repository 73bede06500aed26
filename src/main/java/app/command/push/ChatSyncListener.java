/*
 * Handler for pushed command 26016, whose handleResponse reads nothing from the buffer.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26016
 */
public class ChatSyncListener extends BaseCommand {
    public ChatSyncListener() {
        this.commandId = 26016;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
