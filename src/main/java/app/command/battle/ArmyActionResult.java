package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 21002
 */
public class ArmyActionResult extends BaseCommand {
    public ArmyActionResult() {
        this.commandId = 21002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
