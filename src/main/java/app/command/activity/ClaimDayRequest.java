package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22013
 */
public class ClaimDayRequest extends BaseCommand {
    public ClaimDayRequest() {
        this.commandId = 22013;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
