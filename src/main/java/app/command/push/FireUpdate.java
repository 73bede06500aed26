/*
 * Fills one fight record from the buffer: five ints (cell index, x, y, target type, shield type),
 * then a long source id.
 */
package app.command.push;

import app.connection.buffer.PacketBuffer;

/**
 * A fight on a map cell.
 */
public class FireUpdate {
    public int cellIndex;
    public int x;
    public int y;
    public int targetType;
    public int shieldType;
    public long sourceId;

    public void read(PacketBuffer buffer) {
        cellIndex = buffer.readInt();
        x = buffer.readInt();
        y = buffer.readInt();
        targetType = buffer.readInt();
        shieldType = buffer.readInt();
        sourceId = buffer.readLong();
    }
}
