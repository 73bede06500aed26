/*
 * Sends an action order for one battlefield unit. There is no setter, so battleTime, unitId,
 * action and targetId must be assigned directly before the request is built; they are written as
 * one long and three ints. A successful reply replaces list with that army's parsed state.
 */
package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Orders one army on the battlefield to act; the reply is that army's new state.
 * <p>PID: 21002</p>
 */
public class ArmyActionResult extends BaseCommand {
    public long battleTime;
    public int unitId;
    public int action;
    public int targetId;
    public ArmyData list = new ArmyData();

    public ArmyActionResult() {
        this.commandId = 21002;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(battleTime);
        buffer.writeInt(unitId);
        buffer.writeInt(action);
        buffer.writeInt(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            list = new ArmyData();
            list.read(buffer);
        }
    }
}
