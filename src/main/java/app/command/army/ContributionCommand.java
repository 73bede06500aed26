package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20010
 */
public class ContributionCommand extends BaseCommand {
    public ContributionCommand() {
        this.commandId = 20010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
