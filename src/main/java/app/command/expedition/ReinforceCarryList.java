package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19011
 */
public class ReinforceCarryList extends BaseCommand {
    public ReinforceCarryList() {
        this.commandId = 19011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
