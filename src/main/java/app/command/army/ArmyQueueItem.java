/*
 * Holds one queued training, read from a packet in a fixed order; the empty constructor leaves the
 * numbers 0 and name null.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * One training queued in the factory; timeLeft counts down in milliseconds.
 */
public class ArmyQueueItem {
    public long id;
    public int typeId;
    public String name;
    public int count;
    public byte state;
    public long timeLeft;
    public long tileY;

    public ArmyQueueItem() {
    }

    /**
     * Reads id, typeId, name, count, state, timeLeft, tileY.
     */
    public ArmyQueueItem(PacketBuffer packet) {
        id = packet.readLong();
        typeId = packet.readInt();
        name = packet.readString();
        count = packet.readInt();
        // state is a single byte on the wire, between the count int and the timeLeft long.
        state = packet.readByte();
        timeLeft = packet.readLong();
        tileY = packet.readLong();
    }
}
