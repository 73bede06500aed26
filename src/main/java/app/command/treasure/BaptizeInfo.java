/*
 * Reads one baptize record from the packet in a fixed order: two strings, two ints (color,
 * property type), two strings, the re-roll count int and a one-byte state. The caller places the
 * buffer at the record's start.
 */
package app.command.treasure;

import app.connection.buffer.PacketBuffer;

/**
 * What baptizing an item would re-roll: its current property, how many re-rolls are left, and the
 * state of a pending result (1 and 2 are the states the accept and cancel buttons act on, 3 the
 * one the info button acts on).
 */
public class BaptizeInfo {
    public String itemName;
    public String nameLevel;
    public int colorName;
    public int propertyType;
    public String property;
    public String description;
    public int count;
    public int state;

    public void read(PacketBuffer buffer) {
        itemName = buffer.readString();
        nameLevel = buffer.readString();
        colorName = buffer.readInt();
        propertyType = buffer.readInt();
        property = buffer.readString();
        description = buffer.readString();
        count = buffer.readInt();
        state = buffer.readByte();
    }
}
