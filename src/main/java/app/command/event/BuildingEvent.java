/*
 * Holds one build-queue change, decoded by read.
 */
package app.command.event;

import app.connection.buffer.PacketBuffer;

/**
 * A change to a building (type 0) or tech (type 1) in the build queue, pushed by 26005.
 */
public class BuildingEvent {
    /** The session the event belongs to; others are skipped. */
    public long key;
    public long itemId;
    public int type;
    public long remainTime;
    /** 1 once the work has finished. */
    public byte finishFlag;
    public String message;

    /**
     * Reads two longs, an int, a long, a byte and a string, in that order. Every field has to be
     * read, even for an entry that will be skipped, or the next entry starts at the wrong byte.
     */
    public void read(PacketBuffer buffer) {
        key = buffer.readLong();
        itemId = buffer.readLong();
        type = buffer.readInt();
        remainTime = buffer.readLong();
        finishFlag = buffer.readByte();
        message = buffer.readString();
    }
}
