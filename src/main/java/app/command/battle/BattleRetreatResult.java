/*
 * Retreats at the battle time set by setBattleTime, sent as one long. A successful reply's single
 * string becomes message, and a failed reply leaves message unchanged.
 */
package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Retreats from the battlefield; the reply is the battle report.
 * <p>PID: 21003</p>
 */
public class BattleRetreatResult extends BaseCommand {
    public long battleTime;
    public String message;

    public BattleRetreatResult() {
        this.commandId = 21003;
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
