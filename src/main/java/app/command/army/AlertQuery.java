package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20008
 */
public class AlertQuery extends BaseCommand {
    public AlertQuery() {
        this.commandId = 20008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
