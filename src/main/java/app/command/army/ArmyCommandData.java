/*
 * Writes one army id as a long after what the base class writes; handleResponse reads nothing, so
 * only the result code tells the caller how the move went.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Moves an army on the map.
 * <p>PID: 19004</p>
 */
public class ArmyCommandData extends BaseCommand {
    public long armyId;

    public ArmyCommandData() {
        this.commandId = 19004;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(armyId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
