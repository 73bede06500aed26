package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22008
 */
public class RewardRequest extends BaseCommand {
    public RewardRequest() {
        this.commandId = 22008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
