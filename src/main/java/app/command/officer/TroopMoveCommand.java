/*
 * Builds command 11019: send stores an officer id and a skill index, and createResponse writes
 * them as a long then an int; the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11019: teaches an officer a skill.
 */
public class TroopMoveCommand extends BaseCommand {
    public long officerId;
    public int skillIndex;

    public TroopMoveCommand() {
        commandId = 11019;
    }

    /**
     * Only stores the values; nothing goes out until createResponse runs.
     */
    public void send(long officerId, int skillIndex) {
        this.officerId = officerId;
        this.skillIndex = skillIndex;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(skillIndex);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
