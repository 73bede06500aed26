/*
 * Command 11011 writes the officer id given to request after the base buffer's contents. The reply
 * body is never read, so this class keeps no data from it.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11011: dismisses an officer from his post.
 */
public class DismissRequest extends BaseCommand {
    public long officerId;

    public DismissRequest() {
        commandId = 11011;
    }

    public void request(long officerId) {
        this.officerId = officerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
