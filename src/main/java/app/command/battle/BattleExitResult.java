/*
 * Leaves the battlefield at the time set by setBattleTime, sending that long after the base
 * request. On success, message holds the notice string; otherwise it keeps its earlier value.
 */
package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Leaves the battlefield; the reply is a notice for the player.
 * <p>PID: 21004</p>
 */
public class BattleExitResult extends BaseCommand {
    public long battleTime;
    public String message;

    public BattleExitResult() {
        this.commandId = 21004;
    }

    public void setBattleTime(long battleTime) {
        this.battleTime = battleTime;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(battleTime);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            message = buffer.readString();
        }
    }
}
