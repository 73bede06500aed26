package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22022
 */
public class RewardGroupResponse extends BaseCommand {
    public RewardGroupResponse() {
        this.commandId = 22022;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
