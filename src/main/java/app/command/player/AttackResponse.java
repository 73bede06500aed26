package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24015
 */
public class AttackResponse extends BaseCommand {
    public AttackResponse() {
        this.commandId = 24015;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
