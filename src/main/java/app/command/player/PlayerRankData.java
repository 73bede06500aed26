package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24013
 */
public class PlayerRankData extends BaseCommand {
    public PlayerRankData() {
        this.commandId = 24013;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
