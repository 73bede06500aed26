package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22018
 */
public class ActivityRewardRequest extends BaseCommand {
    public ActivityRewardRequest() {
        this.commandId = 22018;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
