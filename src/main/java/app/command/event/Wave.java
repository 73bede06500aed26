/*
 * Holds one notice wave. read takes three ints from the buffer: type, count, then level.
 */
package app.command.event;

import app.connection.buffer.PacketBuffer;

/**
 * One wave of notices of one type (how many, and how urgent).
 */
public class Wave {
    public int type;
    public int count;
    public int level;

    public void read(PacketBuffer buffer) {
        type = buffer.readInt();
        count = buffer.readInt();
        level = buffer.readInt();
    }
}
