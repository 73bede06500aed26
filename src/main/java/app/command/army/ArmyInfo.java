package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19010
 */
public class ArmyInfo extends BaseCommand {
    public ArmyInfo() {
        this.commandId = 19010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
