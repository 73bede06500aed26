/*
 * A plain record of one item, filled field by field from a packet by readFrom. selected and
 * removed are not in the packet and keep whatever value they had.
 */
package ui.treasure;

import app.connection.buffer.PacketBuffer;

/**
 * An item shown in a reward or gift list.
 */
public class EquipInfo {
    public int id;
    public int itemId;
    public byte type;
    public String name;
    public String iconId;
    public int count;
    public int level;
    public String introduction;
    public int colorIndex;
    public int slotValue;
    public boolean selected;
    public boolean removed;

    /**
     * Reads in a fixed order: two ints, a byte, two strings, two ints, a string, then two ints.
     * Moving any line shifts every later field out of place.
     */
    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readInt();
        itemId = pbuffer.readInt();
        type = pbuffer.readByte();
        name = pbuffer.readString();
        iconId = pbuffer.readString();
        count = pbuffer.readInt();
        level = pbuffer.readInt();
        introduction = pbuffer.readString();
        colorIndex = pbuffer.readInt();
        slotValue = pbuffer.readInt();
    }
}
