package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 21005
 */
public class BattleInfoResult extends BaseCommand {
    public BattleInfoResult() {
        this.commandId = 21005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
