/*
 * Sends the post's id as one long after the base buffer. The reply carries nothing this class
 * reads, so handleResponse leaves every field unchanged.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14006: pins or unpins one post of the alliance message board.
 */
public class CancelRequest extends BaseCommand {
    public long id;

    public CancelRequest() {
        commandId = 14006;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(id);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
