/*
 * Holds the fields of an interception order and writes them for 19012: state, route id, officer
 * id, count, then count pairs of id byte and progress int, then selectedId.
 */
package app.command.order;

import app.connection.buffer.PacketBuffer;

/**
 * The interception order that ExpeditionPanel fills in and 19012 sends.
 */
public class DeserterOrder {
    /** 0 for the first send, 1 once the player has confirmed the server's tip. */
    public byte state;
    public long routeId;
    public long officerId;
    public byte count;
    public byte[] ids = new byte[0];
    public int[] progress = new int[0];
    public int selectedId;

    public void write(PacketBuffer buffer) {
        buffer.writeByte(state);
        buffer.writeLong(routeId);
        buffer.writeLong(officerId);
        buffer.writeByte(count);
        // ids and progress must each hold at least count entries, or write throws
        // ArrayIndexOutOfBoundsException partway through. A count of 0 or below writes no pairs.
        for (int i = 0; i < count; i++) {
            buffer.writeByte(ids[i]);
            buffer.writeInt(progress[i]);
        }
        buffer.writeInt(selectedId);
    }
}
