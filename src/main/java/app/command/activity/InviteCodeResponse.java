package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22021
 */
public class InviteCodeResponse extends BaseCommand {
    public InviteCodeResponse() {
        this.commandId = 22021;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
