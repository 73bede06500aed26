package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22028
 */
public class RankProtocolResponse extends BaseCommand {
    public RankProtocolResponse() {
        this.commandId = 22028;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
