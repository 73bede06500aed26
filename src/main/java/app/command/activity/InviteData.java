package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22019
 */
public class InviteData extends BaseCommand {
    public InviteData() {
        this.commandId = 22019;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
