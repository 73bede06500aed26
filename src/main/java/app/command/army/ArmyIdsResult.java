package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20005
 */
public class ArmyIdsResult extends BaseCommand {
    public ArmyIdsResult() {
        this.commandId = 20005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
