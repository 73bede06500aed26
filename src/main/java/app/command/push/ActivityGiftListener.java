/*
 * Handler for pushed command 26019. Its handleResponse reads no fields, so only the base command
 * state is set.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26019
 */
public class ActivityGiftListener extends BaseCommand {
    public ActivityGiftListener() {
        this.commandId = 26019;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
