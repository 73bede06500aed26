/*
 * Reads one march record: a long unit id, then the cell index, x and y as ints.
 */
package app.command.push;

import app.connection.buffer.PacketBuffer;

/**
 * A march seen on a map cell.
 */
public class MarchUpdate {
    public long unitId;
    public int cellIndex;
    public int x;
    public int y;

    public void read(PacketBuffer buffer) {
        unitId = buffer.readLong();
        cellIndex = buffer.readInt();
        x = buffer.readInt();
        y = buffer.readInt();
    }
}
