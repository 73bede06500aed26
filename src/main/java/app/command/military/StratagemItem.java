/*
 * Decodes one active stratagem from a buffer: the type and value as ints, the name and icon id as
 * strings, then the time left as a long.
 */
package app.command.military;

import app.connection.buffer.PacketBuffer;

/**
 * A stratagem in effect (23002) and its time left, counted down on the client.
 */
public class StratagemItem {
    public int type;
    public int value;
    public String name;
    public String iconId;
    public long remaining;

    public void read(PacketBuffer buffer) {
        type = buffer.readInt();
        value = buffer.readInt();
        name = buffer.readString();
        iconId = buffer.readString();
        remaining = buffer.readLong();
    }
}
