package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20013
 */
public class ArmyCommandResultWindow extends BaseCommand {
    public ArmyCommandResultWindow() {
        this.commandId = 20013;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
