/*
 * Sends two medal ids under command 12003, the one being replaced first and the one put on second;
 * the reply body is not read.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12003: puts a medal on in place of another.
 */
public class MedalWearCommand extends BaseCommand {
    public long oldMedalId;
    public long medalId;

    public MedalWearCommand() {
        commandId = 12003;
    }

    /**
     * The argument order is the wire order, so swapping the arguments swaps their roles.
     */
    public void setMedals(long oldMedalId, long medalId) {
        this.oldMedalId = oldMedalId;
        this.medalId = medalId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(oldMedalId);
        buffer.writeLong(medalId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
