package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24008
 */
public class RankData extends BaseCommand {
    public RankData() {
        this.commandId = 24008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
