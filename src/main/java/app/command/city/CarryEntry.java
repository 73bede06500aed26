/*
 * Reads two ints, an int weight and a long in fixed order for one unit entry.
 */
package app.command.city;

import app.connection.buffer.PacketBuffer;

/**
 * A number of units of one type.
 */
public class CarryEntry {
    public int unitId;
    public int count;
    public int weight;
    public long remainingMillis;

    public void readFrom(PacketBuffer pbuffer) {
        unitId = pbuffer.readInt();
        count = pbuffer.readInt();
        weight = pbuffer.readInt();
        remainingMillis = pbuffer.readLong();
    }
}
