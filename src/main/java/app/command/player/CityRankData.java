package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 24004
 */
public class CityRankData extends BaseCommand {
    public CityRankData() {
        this.commandId = 24004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
