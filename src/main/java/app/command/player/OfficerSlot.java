/*
 * Holds one slot record decoded by readFrom, which consumes ten ints, two bytes, four strings,
 * three longs and a final byte, in that order, from the buffer. That order is the wire layout. A
 * caller reading several slots in sequence relies on each call leaving the buffer at the start of
 * the next record, so reordering or adding a read shifts every later field.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One bonus or title of the player: its kind, effect and value, and the title's display.
 */
public class OfficerSlot {
    public int slotId;
    public int category;
    public int type;
    public int kind;
    public int position;
    public int level;
    public int effectId;
    public int percent;
    public int value;
    public int op;
    public byte state;
    public byte selected;
    public String name;
    public String color;
    public String tip;
    public String message;
    public long expireTime;
    public long deadline;
    public long endTime;
    public byte buttonType;

    public void readFrom(PacketBuffer pbuffer) {
        slotId = pbuffer.readInt();
        category = pbuffer.readInt();
        type = pbuffer.readInt();
        kind = pbuffer.readInt();
        position = pbuffer.readInt();
        level = pbuffer.readInt();
        effectId = pbuffer.readInt();
        percent = pbuffer.readInt();
        value = pbuffer.readInt();
        op = pbuffer.readInt();
        state = pbuffer.readByte();
        selected = pbuffer.readByte();
        name = pbuffer.readString();
        color = pbuffer.readString();
        tip = pbuffer.readString();
        message = pbuffer.readString();
        expireTime = pbuffer.readLong();
        deadline = pbuffer.readLong();
        endTime = pbuffer.readLong();
        buttonType = pbuffer.readByte();
    }
}
