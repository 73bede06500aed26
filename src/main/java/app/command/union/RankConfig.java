/*
 * Sends command 5001 with no payload and decodes a reply made of a fixed header followed by two
 * counted lists of TorvaNorRankEntry records. Both lists are rebuilt on each successful reply; on
 * any other result code every field keeps its old value.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5001: the player's union and union war state: the war's mode, state and times, the union's
 * own entries, the army group state and costs, and the army groups.
 */
public class RankConfig extends BaseCommand {
    /** 1: state and times come from the first entry; otherwise from the fields below. */
    public byte mode;
    public byte state;
    public long remainingMillis;
    public long durationMillis;
    /** -1 hides the own army group button, 1 shows it. */
    public byte groupState;
    public int rankId;
    public int baseCost;
    public int extraCost;
    public ArrayList<TorvaNorRankEntry> entries = new ArrayList<TorvaNorRankEntry>();
    public int count;
    public ArrayList<TorvaNorRankEntry> groups = new ArrayList<TorvaNorRankEntry>();

    public RankConfig() {
        commandId = 5001;
    }

    /**
     * Reads mode, state, remainingMillis, durationMillis, groupState, rankId, baseCost,
     * extraCost, the entry count and entries, then count and the groups.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        mode = packet.readByte();
        state = packet.readByte();
        remainingMillis = packet.readLong();
        durationMillis = packet.readLong();
        groupState = packet.readByte();
        rankId = packet.readInt();
        baseCost = packet.readInt();
        extraCost = packet.readInt();
        // The first list's length is not kept in a field, so entries.size() gives it. With
        // entryCount 2 and count 3, two records go to entries and the next three to groups.
        int entryCount = packet.readInt();
        entries = new ArrayList<TorvaNorRankEntry>(entryCount);
        for (int i = 0; i < entryCount; i++) {
            entries.add(new TorvaNorRankEntry(packet));
        }
        // Unlike entryCount, this count is kept as a field, and it equals groups.size() after a
        // full read.
        count = packet.readInt();
        groups = new ArrayList<TorvaNorRankEntry>(count);
        for (int i = 0; i < count; i++) {
            groups.add(new TorvaNorRankEntry(packet));
        }
    }
}
