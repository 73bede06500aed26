package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22025
 */
public class ReturnCodeRequest extends BaseCommand {
    public ReturnCodeRequest() {
        this.commandId = 22025;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
