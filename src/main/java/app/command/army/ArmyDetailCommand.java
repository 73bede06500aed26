/*
 * Writes the army id set by setArmyId as a long after the base request; handleResponse reads
 * nothing, so the caller sees only the result code.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14017: the detail of one army of the military intelligence; the reply carries only its result.
 */
public class ArmyDetailCommand extends BaseCommand {
    /**
     * Defaults to 0, and 0 is sent when setArmyId is never called.
     */
    public long armyId;

    public ArmyDetailCommand() {
        commandId = 14017;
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
    public void handleResponse(PacketBuffer packet) {
    }
}
