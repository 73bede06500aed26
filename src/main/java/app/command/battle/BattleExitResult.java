package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 21004
 */
public class BattleExitResult extends BaseCommand {
    public BattleExitResult() {
        this.commandId = 21004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
