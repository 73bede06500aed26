package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19004
 */
public class ArmyCommandData extends BaseCommand {
    public ArmyCommandData() {
        this.commandId = 19004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
