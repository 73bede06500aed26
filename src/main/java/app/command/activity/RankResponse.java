/*
 * Asks the server for one target rank activity and keeps each parsed ranking in a map keyed by the
 * id the reply carries. A caller sets targetId, and createResponse appends it after the base
 * packet. On resultCode 1, handleResponse parses the reply and adds or replaces one TargetRank in
 * ranks, so entries for other ids stay cached across calls. getRankData reads that cache and
 * returns null for an id that no successful reply has filled.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The ranking of a target rank activity and the rewards per rank range, kept per target id.
 * <p>PID: 22016</p>
 */
public class RankResponse extends BaseCommand {
    public int targetId;
    /**
     * Lives across replies: each successful reply adds or overwrites only its own id.
     */
    public SparseArray<TargetRank> ranks = new SparseArray<TargetRank>();

    public RankResponse() {
        this.commandId = 22016;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public TargetRank getRankData(int targetId) {
        return ranks.get(targetId);
    }

    @Override
    public PacketBuffer createResponse() {
        // The base packet comes first, and the target id is the only field appended after it.
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // The key comes from the reply, not from targetId, so the entry is filed under
            // whatever id the server answers with.
            int id = buffer.readInt();
            TargetRank rank = new TargetRank();
            rank.description = buffer.readString();
            rank.myRank = buffer.readInt();
            // Each list is preceded by its own count. The reads must keep this exact order because
            // the buffer has no field markers, and one read out of place shifts every later value.
            rank.rankCount = buffer.readInt();
            rank.rankList = new ArrayList<RankItem>(rank.rankCount);
            for (int i = 0; i < rank.rankCount; i++) {
                RankItem item = new RankItem();
                item.rank = buffer.readInt();
                item.name = buffer.readString();
                item.icon = buffer.readString();
                item.count = buffer.readLong();
                rank.rankList.add(item);
            }
            rank.count = buffer.readInt();
            rank.rewardList = new ArrayList<RewardEntry>(rank.count);
            for (int i = 0; i < rank.count; i++) {
                RewardEntry entry = new RewardEntry();
                // Each tier carries its own count-prefixed item list. For example, rankFrom 4 and
                // rankTo 10 cover places four to ten.
                entry.rankFrom = buffer.readInt();
                entry.rankTo = buffer.readInt();
                entry.count = buffer.readInt();
                entry.items = new ArrayList<RewardEntry.RewardItem>(entry.count);
                for (int j = 0; j < entry.count; j++) {
                    RewardEntry.RewardItem item = new RewardEntry.RewardItem();
                    item.name = buffer.readString();
                    item.min = buffer.readInt();
                    item.icon = buffer.readInt();
                    item.extra = buffer.readString();
                    entry.items.add(item);
                }
                rank.rewardList.add(entry);
            }
            // Replaces any earlier TargetRank stored for the same id.
            ranks.put(id, rank);
        }
    }

    public static class TargetRank {
        public String description;
        public int myRank;
        public int rankCount;
        public ArrayList<RankItem> rankList = new ArrayList<RankItem>();
        public int count;
        public ArrayList<RewardEntry> rewardList = new ArrayList<RewardEntry>();
    }

    public static class RankItem {
        public int rank;
        public String name;
        public String icon;
        public long count;
    }

    /**
     * The rewards for the ranks from rankFrom to rankTo.
     */
    public static class RewardEntry {
        public int rankFrom;
        public int rankTo;
        public int count;
        public ArrayList<RewardItem> items = new ArrayList<RewardItem>();

        public static class RewardItem {
            public String name;
            public int min;
            public int icon;
            public String extra;
        }
    }
}
