/*
 * Holds one waiting army read field by field from a packet; the no-argument constructor leaves
 * every field 0.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * One waiting army of the city, with its time left in milliseconds.
 */
public class ArmyEntry {
    public long sourceId;
    public int armyType;
    public int count;
    public long remainingMillis;

    public ArmyEntry() {
    }

    /**
     * Reads sourceId, armyType, count, remainingMillis.
     */
    public ArmyEntry(PacketBuffer packet) {
        // A long, two ints, then a long; any change here shifts every later entry in ArmyData's
        // loop.
        sourceId = packet.readLong();
        armyType = packet.readInt();
        count = packet.readInt();
        remainingMillis = packet.readLong();
    }
}
