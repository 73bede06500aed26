package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22024
 */
public class ReturnRewardListResponse extends BaseCommand {
    public ReturnRewardListResponse() {
        this.commandId = 22024;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
