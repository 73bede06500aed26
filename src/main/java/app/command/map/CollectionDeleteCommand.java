/*
 * Command 15004 that takes a position through delete and writes x, then y, as two ints after the
 * base buffer. Nothing is read from the reply.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15004: removes a map bookmark.
 */
public class CollectionDeleteCommand extends BaseCommand {
    public int x;
    public int y;

    public CollectionDeleteCommand() {
        commandId = 15004;
    }

    public void delete(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(x);
        buffer.writeInt(y);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
