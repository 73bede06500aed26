/*
 * Handler for pushed command 26006. Its handleResponse reads no data.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26006
 */
public class MilitaryEvent extends BaseCommand {
    public MilitaryEvent() {
        this.commandId = 26006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
