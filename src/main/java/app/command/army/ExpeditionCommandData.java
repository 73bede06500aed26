package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20002
 */
public class ExpeditionCommandData extends BaseCommand {
    public ExpeditionCommandData() {
        this.commandId = 20002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
