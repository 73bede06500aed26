/*
 * Command 15003 that takes a position through send and writes x, then y, as two ints after the
 * base buffer. Nothing is read from the reply.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15003: bookmarks a map position.
 */
public class CollectionAddCommand extends BaseCommand {
    public int x;
    public int y;

    public CollectionAddCommand() {
        commandId = 15003;
    }

    public void send(int x, int y) {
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
