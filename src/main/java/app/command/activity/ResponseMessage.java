package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22017
 */
public class ResponseMessage extends BaseCommand {
    public ResponseMessage() {
        this.commandId = 22017;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
