/*
 * Reads one reward in a fixed wire order: ints for id and count, single bytes for subType and
 * level, and strings for the rest.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

/**
 * One reward of a diamond activity entry.
 */
public class TreasureItem {
    public int itemId;
    public String iconPath;
    public String itemName;
    public String detail;
    public int count;
    public byte subType;
    public byte level;
    public String extraText;

    public void read(PacketBuffer buffer) {
        itemId = buffer.readInt();
        iconPath = buffer.readString();
        itemName = buffer.readString();
        detail = buffer.readString();
        count = buffer.readInt();
        subType = buffer.readByte();
        level = buffer.readByte();
        extraText = buffer.readString();
    }
}
