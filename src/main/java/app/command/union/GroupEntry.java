/*
 * Holds one decoded page of groups, either empty or read straight from a buffer, with each row
 * read in turn by TorvaNorRankEntry.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of an army group list.
 */
public class GroupEntry {
    public int currentPage;
    public int pageCount;
    /**
     * Set to the number of rows read, and lowered by DiplomacyListPacket.remove as rows are
     * dropped.
     */
    public int count;
    public byte state;
    public ArrayList<TorvaNorRankEntry> items;

    /**
     * An empty page: page 0 of 0 with no groups, the page of a list type not received yet.
     */
    public GroupEntry() {
        items = new ArrayList<TorvaNorRankEntry>();
    }

    /**
     * Reads currentPage, pageCount, state, count and that many groups.
     */
    public GroupEntry(PacketBuffer packet) {
        currentPage = packet.readInt();
        pageCount = packet.readInt();
        state = packet.readByte();
        count = packet.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        items = new ArrayList<TorvaNorRankEntry>(count);
        for (int i = 0; i < count; i++) {
            items.add(new TorvaNorRankEntry(packet));
        }
    }
}
