package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22026
 */
public class ReturnCodeResponse extends BaseCommand {
    public ReturnCodeResponse() {
        this.commandId = 22026;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
