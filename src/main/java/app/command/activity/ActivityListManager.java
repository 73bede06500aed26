package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22007
 */
public class ActivityListManager extends BaseCommand {
    public ActivityListManager() {
        this.commandId = 22007;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
