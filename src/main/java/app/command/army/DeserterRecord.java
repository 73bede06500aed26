/*
 * Holds one army type's deserters, read as two ints then a long; the empty constructor leaves
 * everything 0.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * Deserted troops of one army type, with their time left in milliseconds.
 */
public class DeserterRecord {
    public int armyType;
    public int count;
    public long remainingMillis;

    public DeserterRecord() {
    }

    /**
     * Reads armyType, count, remainingMillis.
     */
    public DeserterRecord(PacketBuffer packet) {
        armyType = packet.readInt();
        count = packet.readInt();
        remainingMillis = packet.readLong();
    }
}
