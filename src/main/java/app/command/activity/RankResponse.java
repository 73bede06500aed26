package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22016
 */
public class RankResponse extends BaseCommand {
    public RankResponse() {
        this.commandId = 22016;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
