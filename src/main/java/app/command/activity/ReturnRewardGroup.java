/*
 * Holds one reward group parsed from a reply buffer. read consumes its fields in a fixed wire
 * order and ends with an item list whose length is the itemCount just read. readList repeats that
 * for a number of groups the caller already knows.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A reward group of the invite and return activities: reached once value reaches target;
 * state 0 while it can still be taken.
 */
public class ReturnRewardGroup {
    public int groupId;
    public String title;
    public long value;
    public long target;
    public int state;
    public int itemCount;
    public ArrayList<ReturnRewardItem> items = new ArrayList<ReturnRewardItem>();

    public void read(PacketBuffer buffer) {
        groupId = buffer.readInt();
        title = buffer.readString();
        value = buffer.readLong();
        target = buffer.readLong();
        state = buffer.readInt();
        itemCount = buffer.readInt();
        // items is replaced, not appended to, so reading a group again drops its previous items.
        items = ReturnRewardItem.readList(buffer, itemCount);
    }

    /**
     * Reads count groups.
     */
    public static ArrayList<ReturnRewardGroup> readList(PacketBuffer buffer, int count) {
        // The count is supplied by the caller, which has already read it from the buffer.
        ArrayList<ReturnRewardGroup> list = new ArrayList<ReturnRewardGroup>(count);
        for (int i = 0; i < count; i++) {
            ReturnRewardGroup group = new ReturnRewardGroup();
            group.read(buffer);
            list.add(group);
        }
        return list;
    }
}
