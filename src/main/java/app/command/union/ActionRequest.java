/*
 * Sends an action type byte under command 5055 and, on success, fills the texts and three
 * RankEntry lists through readEntries. Every RankEntry, whether activity or bracket, is read with
 * the same full layout, including three nested reward lists from readRewards. The reply is
 * therefore one flat sequence that these reads consume strictly in order. A failed reply leaves
 * every field at its previous value.
 */
package app.command.union;

import app.command.BaseCommand;
import app.command.ServerInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5055: the union war activities of one action type: their texts, the activity list with its
 * progress, the union rank brackets and the personal rank brackets, each with reward items.
 */
public class ActionRequest extends BaseCommand {
    public byte actionType;

    public String content;
    public String ruleText;
    public String rewardRule;
    public int activityCount;
    public ArrayList<RankEntry> activities = new ArrayList<RankEntry>();
    /**
     * Holds the size of rankEntries, the second list.
     */
    public int count;
    public ArrayList<RankEntry> rankEntries = new ArrayList<RankEntry>();
    public int rankCount;
    public ArrayList<RankEntry> rankRewards = new ArrayList<RankEntry>();

    public ActionRequest() {
        commandId = 5055;
    }

    public void setActionType(byte actionType) {
        this.actionType = actionType;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(actionType);
        return buffer;
    }

    /**
     * Reads content, ruleText, rewardRule, then three lists, each a count and its entries:
     * activities, rankEntries and rankRewards.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        content = packet.readString();
        ruleText = packet.readString();
        rewardRule = packet.readString();
        // Each list's count is read just before its entries, so a wrong count misaligns every
        // later read.
        activityCount = packet.readInt();
        activities = readEntries(packet, activityCount);
        count = packet.readInt();
        rankEntries = readEntries(packet, count);
        rankCount = packet.readInt();
        rankRewards = readEntries(packet, rankCount);
    }

    /**
     * Reads count entries in sequence; a count of 0 gives an empty list, and a negative count
     * makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static ArrayList<RankEntry> readEntries(PacketBuffer packet, int count) {
        ArrayList<RankEntry> entries = new ArrayList<RankEntry>(count);
        for (int i = 0; i < count; i++) {
            entries.add(new RankEntry(packet));
        }
        return entries;
    }

    /**
     * A reward item travels as a ServerInfo: url (its name), version, port and token (its unit),
     * in that order.
     */
    public static ArrayList<ServerInfo> readRewards(PacketBuffer packet, int count) {
        // Each reward consumes a string, two ints and a string, so two rewards take four strings
        // and four ints before the next field.
        ArrayList<ServerInfo> rewards = new ArrayList<ServerInfo>(count);
        for (int i = 0; i < count; i++) {
            ServerInfo reward = new ServerInfo();
            reward.url = packet.readString();
            reward.version = packet.readInt();
            reward.port = packet.readInt();
            reward.token = packet.readString();
            rewards.add(reward);
        }
        return rewards;
    }

    /**
     * One activity (title, progress towards target, received flag, gift id) or one rank bracket
     * (upRank to downRank) with its reward lists.
     */
    public static class RankEntry {
        public String title;
        public int progress;
        public int target;
        public byte received;
        public int giftId;
        public int upRank;
        public int downRank;
        /**
         * Read, but not used to decide whether upItems follow; upCount alone sets how many are
         * read.
         */
        public byte hasUpRewards;
        /**
         * A byte count, so at most 127 rewards; a negative byte would make readRewards throw.
         */
        public byte rewardCount;
        public ArrayList<ServerInfo> rewards;
        public int downCount;
        public ArrayList<ServerInfo> downItems;
        public int upCount;
        public ArrayList<ServerInfo> upItems;

        /**
         * Reads the fields in declaration order; each reward list follows its count.
         */
        public RankEntry(PacketBuffer packet) {
            title = packet.readString();
            progress = packet.readInt();
            target = packet.readInt();
            received = packet.readByte();
            giftId = packet.readInt();
            upRank = packet.readInt();
            downRank = packet.readInt();
            hasUpRewards = packet.readByte();
            // The rank part is read for every entry, activity or bracket alike, since nothing in
            // the layout lets a reader skip it.
            rewardCount = packet.readByte();
            rewards = readRewards(packet, rewardCount);
            downCount = packet.readInt();
            downItems = readRewards(packet, downCount);
            upCount = packet.readInt();
            upItems = readRewards(packet, upCount);
        }
    }
}
