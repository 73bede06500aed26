/*
 * Sends the post's id as one long after the base buffer. The reply body is not read, so nothing on
 * this object changes when it arrives.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14005: deletes one post of the alliance message board.
 */
public class DeleteRequest extends BaseCommand {
    public long id;

    public DeleteRequest() {
        commandId = 14005;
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
