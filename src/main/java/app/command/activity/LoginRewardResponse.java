package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22012
 */
public class LoginRewardResponse extends BaseCommand {
    public LoginRewardResponse() {
        this.commandId = 22012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
