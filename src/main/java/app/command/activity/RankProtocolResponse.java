/*
 * Asks for the ranking of one target and caches the parsed reply under the id the reply carries.
 * setTargetId stores the id that createResponse writes after the base payload, so it goes before
 * the send. getRankInfo reads the cache and returns null for ids with no successful reply. A reply
 * holds a description, a total, a counted list of rank rows, then a counted list of reward tiers,
 * each with its own counted item list.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The ranking of a rank activity and the reward tiers, kept per target id.
 * <p>PID: 22028</p>
 */
public class RankProtocolResponse extends BaseCommand {
    public int targetId;
    public SparseArray<RankInfo> infos = new SparseArray<RankInfo>();

    public RankProtocolResponse() {
        this.commandId = 22028;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public RankInfo getRankInfo(int targetId) {
        return infos.get(targetId);
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            int id = buffer.readInt();
            RankInfo info = new RankInfo();
            info.description = buffer.readString();
            // totalCount is read separately from the row count that follows, so the two need not
            // match.
            info.totalCount = buffer.readInt();
            // The row count stays local; callers get it from rankEntries.size().
            int entryCount = buffer.readInt();
            info.rankEntries = new ArrayList<RankEntry>(entryCount);
            for (int i = 0; i < entryCount; i++) {
                RankEntry entry = new RankEntry();
                entry.rank = buffer.readInt();
                entry.name = buffer.readString();
                entry.iconUrl = buffer.readString();
                entry.value = buffer.readLong();
                info.rankEntries.add(entry);
            }
            // count is the number of reward tiers; it is kept on the info and drives the tier
            // loop.
            info.count = buffer.readInt();
            info.rewardTiers = new ArrayList<RewardTier>(info.count);
            for (int i = 0; i < info.count; i++) {
                RewardTier tier = new RewardTier();
                tier.minRank = buffer.readInt();
                tier.maxRank = buffer.readInt();
                tier.itemCount = buffer.readInt();
                // Each tier's item list is read in full before the next tier's ranks begin.
                tier.items = new ArrayList<RewardTier.RewardItem>(tier.itemCount);
                for (int j = 0; j < tier.itemCount; j++) {
                    RewardTier.RewardItem item = new RewardTier.RewardItem();
                    item.id = buffer.readInt();
                    item.name = buffer.readString();
                    item.iconId = buffer.readInt();
                    item.imageKey = buffer.readString();
                    tier.items.add(item);
                }
                info.rewardTiers.add(tier);
            }
            // Replaces any info cached earlier under this id.
            infos.put(id, info);
        }
    }

    /**
     * One parsed ranking reply; count matches rewardTiers.size() after parsing, while totalCount
     * is only the value read.
     */
    public static class RankInfo {
        public String description;
        public int totalCount;
        public ArrayList<RankEntry> rankEntries = new ArrayList<RankEntry>();
        public int count;
        public ArrayList<RewardTier> rewardTiers = new ArrayList<RewardTier>();
    }

    public static class RankEntry {
        public int rank;
        public String name;
        public String iconUrl;
        public long value;
    }

    /**
     * The rewards for the ranks from minRank to maxRank.
     */
    public static class RewardTier {
        public int minRank;
        public int maxRank;
        public int itemCount;
        public ArrayList<RewardItem> items = new ArrayList<RewardItem>();

        /**
         * One reward of a tier, read as id, name, icon id and image key, in that order.
         */
        public static class RewardItem {
            public int id;
            public String name;
            public int iconId;
            public String imageKey;
        }
    }
}
