package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22023
 */
public class ReturnRewardInfo extends BaseCommand {
    public ReturnRewardInfo() {
        this.commandId = 22023;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
