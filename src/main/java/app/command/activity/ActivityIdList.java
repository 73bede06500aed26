package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22009
 */
public class ActivityIdList extends BaseCommand {
    public ActivityIdList() {
        this.commandId = 22009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
