package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22027
 */
public class ActivityInfoResponse extends BaseCommand {
    public ActivityInfoResponse() {
        this.commandId = 22027;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
