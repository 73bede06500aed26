/*
 * Parses one activity entry: id, title, progress and max as ints, the one-byte rewardState, then
 * count rewards, each read by TreasureItem.read. items is rebuilt on each read, so a reused object
 * drops its old rewards.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One entry of a diamond activity: its progress towards max, whether its reward was taken
 * (rewardState 0: not yet) and the rewards.
 */
public class TreasureData {
    public int id;
    public String title;
    public int progress;
    public int max;
    public byte rewardState;
    public int count;
    public ArrayList<TreasureItem> items = new ArrayList<TreasureItem>();

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        title = buffer.readString();
        progress = buffer.readInt();
        max = buffer.readInt();
        rewardState = buffer.readByte();
        count = buffer.readInt();
        items = new ArrayList<TreasureItem>(count);
        for (int i = 0; i < count; i++) {
            TreasureItem item = new TreasureItem();
            item.read(buffer);
            items.add(item);
        }
    }
}
