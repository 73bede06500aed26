/*
 * Reads a type and a count, then builds that many StatusRecord entries from the same buffer. The
 * list is presized to count, so a negative count throws IllegalArgumentException before any record
 * is read.
 */
package app.command.status;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One group of status records of a type (101 holds the timed states).
 */
public class StatusGroup {
    public int type;
    public int count;
    public ArrayList<StatusRecord> records;

    /**
     * Reads type, count and that many records.
     */
    public StatusGroup(PacketBuffer packet) {
        type = packet.readInt();
        count = packet.readInt();
        records = new ArrayList<StatusRecord>(count);
        for (int i = 0; i < count; i++) {
            records.add(new StatusRecord(packet));
        }
    }
}
