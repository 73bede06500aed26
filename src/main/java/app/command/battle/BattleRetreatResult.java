package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 21003
 */
public class BattleRetreatResult extends BaseCommand {
    public BattleRetreatResult() {
        this.commandId = 21003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
