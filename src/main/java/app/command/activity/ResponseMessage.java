/*
 * Requests the progress entries of one treasure activity and caches each parsed group by the id in
 * the reply. requestTreasure stores the id that createResponse appends to the base packet. On
 * resultCode 1, handleResponse reads a description and a count-prefixed list of entries, and
 * readRewards reads each entry's rewards. Groups for other ids stay in groups between calls, and
 * getGroup returns null for an id that was never filled.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.ServerInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The progress entries of a treasure activity, kept per activity id.
 * <p>PID: 22017</p>
 */
public class ResponseMessage extends BaseCommand {
    public int activityId;
    public SparseArray<ActivityGroup> groups = new SparseArray<ActivityGroup>();

    public ResponseMessage() {
        this.commandId = 22017;
    }

    public void requestTreasure(int activityId) {
        this.activityId = activityId;
    }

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
            // The key is taken from the reply, not from activityId.
            int id = buffer.readInt();
            ActivityGroup group = new ActivityGroup();
            group.description = buffer.readString();
            group.entryCount = buffer.readInt();
            group.entries = new ArrayList<ActivityProgress>(group.entryCount);
            for (int i = 0; i < group.entryCount; i++) {
                ActivityProgress entry = new ActivityProgress();
                entry.id = buffer.readInt();
                entry.title = buffer.readString();
                entry.progress = buffer.readLong();
                entry.target = buffer.readLong();
                entry.claimState = buffer.readByte();
                entry.rewardCount = buffer.readInt();
                // rewardCount has already been read, so the count is passed in rather than read
                // from the buffer, unlike RewardRequest.readRewards.
                entry.rewards = readRewards(buffer, entry.rewardCount);
                group.entries.add(entry);
            }
            groups.put(id, group);
        }
    }

    /**
     * Reads count rewards, each as key, count, type and name.
     */
    static ArrayList<ServerInfo> readRewards(PacketBuffer buffer, int count) {
        // Fills url, version, port and token in that wire order. A count of zero reads nothing and
        // returns an empty list.
        ArrayList<ServerInfo> list = new ArrayList<ServerInfo>(count);
        for (int i = 0; i < count; i++) {
            ServerInfo reward = new ServerInfo();
            reward.url = buffer.readString();
            reward.version = buffer.readInt();
            reward.port = buffer.readInt();
            reward.token = buffer.readString();
            list.add(reward);
        }
        return list;
    }

    public static class ActivityGroup {
        public String description;
        public int entryCount;
        public ArrayList<ActivityProgress> entries = new ArrayList<ActivityProgress>();
    }

    public static class ActivityProgress {
        public int id;
        public String title;
        public long progress;
        public long target;
        /** 1 once the reward has been taken. */
        public byte claimState;
        public int rewardCount;
        public ArrayList<ServerInfo> rewards = new ArrayList<ServerInfo>();
    }

    /**
     * Puts the entries whose reward has not been taken before the taken ones.
     */
    public class EntryComparator implements Comparator<ActivityProgress> {
        @Override
        public int compare(ActivityProgress a, ActivityProgress b) {
            // Byte subtraction puts claimState 0 below 1, so an ascending sort lists untaken
            // entries first. Equal states give 0, so a stable sort keeps their order. As an inner
            // class, it needs a ResponseMessage instance to be constructed.
            return a.claimState - b.claimState;
        }
    }
}
