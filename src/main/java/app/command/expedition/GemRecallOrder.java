package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19012
 */
public class GemRecallOrder extends BaseCommand {
    public GemRecallOrder() {
        this.commandId = 19012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
