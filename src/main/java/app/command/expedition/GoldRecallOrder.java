package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19003
 */
public class GoldRecallOrder extends BaseCommand {
    public GoldRecallOrder() {
        this.commandId = 19003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
