/*
 * Parses one reward's name, count, icon id and introduction in that order. readList builds a list
 * whose length the caller supplies.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One reward of the invite, return and login activities.
 */
public class ReturnRewardItem {
    public String name;
    public int count;
    public int iconId;
    public String introduction;

    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        count = buffer.readInt();
        iconId = buffer.readInt();
        introduction = buffer.readString();
    }

    /**
     * Reads a count followed by that many rewards.
     */
    public static ArrayList<ReturnRewardItem> readList(PacketBuffer buffer, int count) {
        // The count is a parameter here: the caller must already have read it from the buffer, and
        // exactly count items are consumed.
        ArrayList<ReturnRewardItem> list = new ArrayList<ReturnRewardItem>(count);
        for (int i = 0; i < count; i++) {
            ReturnRewardItem item = new ReturnRewardItem();
            item.read(buffer);
            list.add(item);
        }
        return list;
    }
}
