/*
 * Command 15001 that sends a count-prefixed list of cell indexes and decodes the reply into an
 * array of cells. The array is handed to the map view by appending it to the shared
 * MapView.pendingCells.
 */
package app.command.map;

import app.battle.line.MapView;
import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.Vector;

/**
 * 15001: the cells at the given indexes. Each reply is queued as one batch on
 * MapView.pendingCells, which the map view takes in arrival order.
 */
public class CellDataCommand extends BaseCommand {
    public Vector<Integer> cells = new Vector<Integer>();

    public CellDataCommand() {
        commandId = 15001;
    }

    public void setCells(Vector<Integer> cells) {
        this.cells = cells;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The count goes first, then each index as an int; an empty vector sends only a zero.
        buffer.writeInt(cells.size());
        for (Integer index : cells) {
            buffer.writeInt(index);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        Cell[] batch = new Cell[count];
        for (int i = 0; i < count; i++) {
            batch[i] = Cell.readCell(packet);
        }
        // The add holds the list's own lock, so it cannot interleave with other code that locks
        // the same list. An empty reply still queues a zero-length batch.
        synchronized (MapView.pendingCells) {
            MapView.pendingCells.add(batch);
        }
    }
}
