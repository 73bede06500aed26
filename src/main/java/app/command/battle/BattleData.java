package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 21001
 */
public class BattleData extends BaseCommand {
    public BattleData() {
        this.commandId = 21001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
