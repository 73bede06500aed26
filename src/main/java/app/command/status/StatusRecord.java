/*
 * Parses one status entry in its constructor: two ints, a label string, the remaining time as a
 * long, then an int value. StatusGroup calls it once per record.
 */
package app.command.status;

import app.connection.buffer.PacketBuffer;

/**
 * One status record: its id, type, label, remaining time and value.
 */
public class StatusRecord {
    public int id;
    public int typeId;
    public String label;
    public long remainingMs;
    public int value;

    /**
     * Reads id, typeId, label, remainingMs, value.
     */
    public StatusRecord(PacketBuffer packet) {
        id = packet.readInt();
        typeId = packet.readInt();
        label = packet.readString();
        remainingMs = packet.readLong();
        value = packet.readInt();
    }
}
