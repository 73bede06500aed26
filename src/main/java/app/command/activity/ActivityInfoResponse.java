/*
 * Sends one activity id and caches the progress group from the reply under the id the reply names.
 * requestInfo must run before sending, because createResponse writes the stored activityId after
 * the base payload. getGroup later reads the cache, which grows by one entry per successful reply;
 * this class only adds to it.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.ServerInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The progress items of a plain activity, kept per activity id.
 * <p>PID: 22027</p>
 */
public class ActivityInfoResponse extends BaseCommand {
    public int activityId;
    public SparseArray<ActivityGroup> groups = new SparseArray<ActivityGroup>();

    public ActivityInfoResponse() {
        this.commandId = 22027;
    }

    public void requestInfo(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns null for an id that has had no successful reply yet.
     */
    public ActivityGroup getGroup(int activityId) {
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
            // The cache key comes from the reply, not from activityId, so a late reply still lands
            // under its own activity.
            int id = buffer.readInt();
            ActivityGroup group = new ActivityGroup();
            group.description = buffer.readString();
            // count is stored on the group and drives the loop. Each item's rewards are then read
            // by ResponseMessage.readRewards using that item's own count.
            group.count = buffer.readInt();
            group.items = new ArrayList<ActivityItem>(group.count);
            for (int i = 0; i < group.count; i++) {
                ActivityItem item = new ActivityItem();
                item.title = buffer.readString();
                item.progress = buffer.readLong();
                item.target = buffer.readLong();
                item.count = buffer.readInt();
                item.rewards = ResponseMessage.readRewards(buffer, item.count);
                group.items.add(item);
            }
            // put replaces any earlier group for the same id.
            groups.put(id, group);
        }
    }

    /**
     * One activity's text and progress items as read from a reply; count equals items.size() after
     * parsing.
     */
    public static class ActivityGroup {
        public String description;
        public int count;
        public ArrayList<ActivityItem> items = new ArrayList<ActivityItem>();
    }

    /**
     * One progress goal, with its progress and target values and its rewards.
     */
    public static class ActivityItem {
        public String title;
        public long progress;
        public long target;
        /** The number of rewards. */
        public int count;
        public ArrayList<ServerInfo> rewards = new ArrayList<ServerInfo>();
    }
}
