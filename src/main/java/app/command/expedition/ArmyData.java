package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20001
 */
public class ArmyData extends BaseCommand {
    public ArmyData() {
        this.commandId = 20001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
