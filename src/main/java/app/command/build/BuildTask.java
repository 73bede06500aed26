/*
 * One building slot, filled in place by read. The static readList builds whole lists from a count
 * followed by that many slots, so every list of slots shares the single layout in read.
 */
package app.command.build;

import app.connection.buffer.PacketBuffer;

/**
 * One building slot of a city, as the 17001 and 17002 replies list it.
 */
public class BuildTask {
    public int id;
    /** The slot the building stands in. */
    public int index;
    public int type;
    public String name;
    public int level;
    /** 0 idle, 1 building, 2 repairing, 4 hidden. */
    public byte state;
    public int pending;
    public byte helpUsed;
    public long remainingTime;
    public long totalTime;
    /** A factory's troop space, in units of 10000 (the factory page shows used against it). */
    public int capacity;

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        index = buffer.readInt();
        type = buffer.readInt();
        name = buffer.readString();
        level = buffer.readInt();
        state = buffer.readByte();
        pending = buffer.readInt();
        helpUsed = buffer.readByte();
        remainingTime = buffer.readLong();
        totalTime = buffer.readLong();
        capacity = buffer.readInt();
    }

    /**
     * Reads a count followed by that many slots.
     */
    public static java.util.ArrayList<BuildTask> readList(PacketBuffer buffer) {
        int count = buffer.readInt();
        // The capacity equals the count, so a negative count throws before any slot is read, and a
        // count of 0 returns an empty list.
        java.util.ArrayList<BuildTask> list = new java.util.ArrayList<BuildTask>(count);
        for (int i = 0; i < count; i++) {
            BuildTask task = new BuildTask();
            task.read(buffer);
            list.add(task);
        }
        return list;
    }
}
