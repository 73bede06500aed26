package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19002
 */
public class ArmyDetailCommandData extends BaseCommand {
    public ArmyDetailCommandData() {
        this.commandId = 19002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
