/*
 * Command 11043 stores the officer id and buff id in prepare, and writes them as a long and then
 * an int. prepare must run before createResponse, and the reply is not read.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11043: speeds an officer up with a buff item.
 */
public class OfficerSpeedupCommand extends BaseCommand {
    public long officerId;
    public int buffId;

    public OfficerSpeedupCommand() {
        commandId = 11043;
    }

    public void prepare(long officerId, int buffId) {
        this.officerId = officerId;
        this.buffId = buffId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(buffId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
