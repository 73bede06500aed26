/*
 * Sends one army id and, on result 1, overwrites armyId, state and target with what the reply
 * holds, so afterwards armyId is the id the server returned.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.scout.ScoutInfo;
import app.connection.buffer.PacketBuffer;

/**
 * Asks whether an army can be moved. The reply names the army, its state (1: it can) and the
 * target it is going to.
 * <p>PID: 19002</p>
 */
public class ArmyDetailCommandData extends BaseCommand {
    public long armyId;
    public byte state;
    /**
     * Starts non-null so it can be read before any reply; each successful reply swaps in a new
     * ScoutInfo filled by readFrom, and a failed one leaves the old target.
     */
    public ScoutInfo target = new ScoutInfo();

    public ArmyDetailCommandData() {
        this.commandId = 19002;
    }

    public void setArmyId(long armyId) {
        this.armyId = armyId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(armyId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            armyId = buffer.readLong();
            state = buffer.readByte();
            target = new ScoutInfo();
            target.readFrom(buffer);
        }
    }
}
