/*
 * One buff entry, built straight from the buffer by the second constructor, which reads eight
 * fields in the order they are declared. The no-argument constructor leaves every number at 0 and
 * name null.
 */
package app.command.buff;

import app.connection.buffer.PacketBuffer;

/**
 * One buff item: its id, name, count held, rank, duration in seconds, multiplier, time per
 * unit and time remaining.
 */
public class BuffData {
    public int id;
    public String name;
    public int count;
    public int rank;
    public long duration;
    public int multiplier;
    public long unitTime;
    public long remaining;

    public BuffData() {
    }

    /**
     * Reads id, name, count, rank, duration, multiplier, unitTime, remaining.
     */
    public BuffData(PacketBuffer packet) {
        id = packet.readInt();
        name = packet.readString();
        count = packet.readInt();
        rank = packet.readInt();
        duration = packet.readLong();
        multiplier = packet.readInt();
        unitTime = packet.readLong();
        remaining = packet.readLong();
    }
}
