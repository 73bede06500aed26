package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22020
 */
public class InviteCodeRequest extends BaseCommand {
    public InviteCodeRequest() {
        this.commandId = 22020;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
