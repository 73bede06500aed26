/*
 * Sends an index and a tile position as three ints, in the order index, x, y, after the base
 * request; the empty handleResponse reads nothing beyond the result.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8023: uses the item at an index on the tile at x and y (AtomicBombUseDialog). The reply carries
 * only the result byte; ShowFocusTileRunnable then shows the tile of x and y.
 */
public class UseCoordinateCommand extends BaseCommand {
    public int index;
    public int x;
    public int y;

    public UseCoordinateCommand() {
        commandId = 8023;
    }

    /**
     * Call this before createResponse; until then, all three fields are 0.
     */
    public void setParams(int index, int x, int y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(index);
        buffer.writeInt(x);
        buffer.writeInt(y);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
