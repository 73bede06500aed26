/*
 * Handler for pushed command 26004. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26004
 */
public class HelpEvent extends BaseCommand {
    public HelpEvent() {
        this.commandId = 26004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
