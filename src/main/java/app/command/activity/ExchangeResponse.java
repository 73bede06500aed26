/*
 * Asks for the exchanges of one exchange activity and caches the parsed reply under the activity
 * id the reply carries. requestItem stores the id that createResponse writes after the base
 * payload, so it must be set before sending. getGroup reads the cache later and returns null for
 * ids not yet received. Each reply is a description and a counted list of exchanges, each holding
 * a counted list of required items, read in nested loops.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The exchanges of an exchange activity, kept per activity id.
 * <p>PID: 22014</p>
 */
public class ExchangeResponse extends BaseCommand {
    public int activityId;
    public SparseArray<ExchangeGroup> groups = new SparseArray<ExchangeGroup>();

    public ExchangeResponse() {
        this.commandId = 22014;
    }

    public void requestItem(int activityId) {
        this.activityId = activityId;
    }

    public ExchangeGroup getGroup(int activityId) {
        return groups.get(activityId);
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // The reply's own id is the key, so each group is filed under its own activity even if
            // activityId has since been changed for another request.
            int id = buffer.readInt();
            ExchangeGroup group = new ExchangeGroup();
            group.description = buffer.readString();
            group.count = buffer.readInt();
            // Sized from the count just read; the count is also kept on the group for callers.
            group.activities = new ArrayList<ExchangeActivity>(group.count);
            for (int i = 0; i < group.count; i++) {
                ExchangeActivity activity = new ExchangeActivity();
                activity.id = buffer.readInt();
                activity.name = buffer.readString();
                activity.description = buffer.readString();
                activity.iconId = buffer.readInt();
                // rewardCount, usedTimes and maxTimes are read in this fixed order before the item
                // count; swapping any of them would misread every later field.
                activity.rewardCount = buffer.readInt();
                activity.usedTimes = buffer.readInt();
                activity.maxTimes = buffer.readInt();
                // itemCount drives the inner loop, so each exchange's items are read in full
                // before the next exchange starts.
                activity.itemCount = buffer.readInt();
                activity.items = new ArrayList<ExchangeItem>(activity.itemCount);
                for (int j = 0; j < activity.itemCount; j++) {
                    ExchangeItem item = new ExchangeItem();
                    item.itemId = buffer.readInt();
                    item.type = buffer.readInt();
                    item.name = buffer.readString();
                    item.description = buffer.readString();
                    item.iconId = buffer.readInt();
                    item.requiredCount = buffer.readInt();
                    item.ownedCount = buffer.readInt();
                    activity.items.add(item);
                }
                group.activities.add(activity);
            }
            // Replaces any group cached earlier for this id.
            groups.put(id, group);
        }
    }

    /**
     * One activity's description and exchanges; count matches activities.size() after parsing.
     */
    public static class ExchangeGroup {
        public String description;
        public int count;
        public ArrayList<ExchangeActivity> activities = new ArrayList<ExchangeActivity>();
    }

    /**
     * One exchange: what it gives and the items it takes.
     */
    public static class ExchangeActivity {
        public int id;
        public String name;
        public String description;
        public int iconId;
        public int rewardCount;
        public int usedTimes;
        public int maxTimes;
        public int itemCount;
        public ArrayList<ExchangeItem> items = new ArrayList<ExchangeItem>();
    }

    /**
     * An item an exchange takes (types 7 and 9 are counted from the bag).
     */
    public static class ExchangeItem {
        /**
         * Each item is read as id, type, name, description, icon id, required count and owned
         * count, in that order.
         */
        public int itemId;
        public int type;
        public String name;
        public String description;
        public int iconId;
        public int requiredCount;
        public int ownedCount;
    }
}
