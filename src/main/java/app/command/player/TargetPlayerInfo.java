package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24002
 */
public class TargetPlayerInfo extends BaseCommand {
    public TargetPlayerInfo() {
        this.commandId = 24002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
