/*
 * Command 11035 stores the officer id, buff id and count in prepare, and writes them as a long and
 * two ints in that order. createResponse reads the fields when it is called, so prepare must come
 * first; the reply is not read.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11035: gives an officer experience items.
 */
public class OfficerExpCommand extends BaseCommand {
    public long officerId;
    public int buffId;
    public int count;

    public OfficerExpCommand() {
        commandId = 11035;
    }

    public void prepare(long officerId, int buffId, int count) {
        this.officerId = officerId;
        this.buffId = buffId;
        this.count = count;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(buffId);
        buffer.writeInt(count);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
