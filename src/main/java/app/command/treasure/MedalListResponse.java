/*
 * Holds the query for one page of medals and, on success, the reply: the counts, the upgrade
 * level, the summary text, the worn medal ids and the page's MedalItem list. The setters fill the
 * query fields that createResponse writes, and setQuery compares against the last tab and player
 * to decide whether the name, filters and sort survive. handleResponse also overwrites currentPage
 * with the page the server reports, so after a reply the field reflects the reply rather than the
 * request.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 12012: one page of a player's medals with his medal bar. The query names the tab, the player and
 * the page, and may add a name to find, two filters (-1 for none) and a sort code.
 */
public class MedalListResponse extends BaseCommand {
    public byte tabType;
    public long playerId;
    /**
     * Page 1, an empty name, filters of -1 and sort 0 make up the starting query, and setQuery
     * resets to the same name, filters and sort.
     */
    public int currentPage = 1;
    public String keyword = "";
    public int filterA = -1;
    public int filterB = -1;
    public byte sort;
    public int totalPage;
    public int totalCount;
    public int ownedCount;
    public int equippedCount;
    public int upgradeLevel;
    public String summaryText;
    public long[] wornMedalIds = new long[0];
    public ArrayList<MedalItem> medalItems = new ArrayList<MedalItem>();

    public MedalListResponse() {
        commandId = 12012;
    }

    public void setFilteredQuery(byte tabType, long playerId, int page, String keyword, int filterA,
            int filterB, byte sort) {
        this.tabType = tabType;
        this.playerId = playerId;
        this.currentPage = page;
        this.keyword = keyword;
        this.filterA = filterA;
        this.filterB = filterB;
        this.sort = sort;
    }

    /** Another page of the same tab and player keeps the name, filters and sort; else they reset. */
    public void setQuery(byte tabType, long playerId, int page) {
        // Example: after tab 2 and player 7 were sent with the name "x", setQuery(2, 7, 3) sends
        // page 3 still searching "x", while setQuery(1, 7, 1) clears the name and filters. Because
        // tabType and playerId start at 0, a first call with tab 0 and player 0 keeps the defaults
        // as they are.
        if (tabType == this.tabType && playerId == this.playerId) {
            currentPage = page;
            return;
        }
        setFilteredQuery(tabType, playerId, page, "", -1, -1, (byte) 0);
    }

    /**
     * Sets the filters and clears the name and sort.
     */
    public void requestSort(byte tabType, long playerId, int page, int filterA, int filterB) {
        setFilteredQuery(tabType, playerId, page, "", filterA, filterB, (byte) 0);
    }

    /**
     * Sets the name and clears the filters and sort.
     */
    public void requestList(byte tabType, long playerId, int page, String keyword) {
        setFilteredQuery(tabType, playerId, page, keyword, -1, -1, (byte) 0);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOwnedCount() {
        return ownedCount;
    }

    public int getEquippedCount() {
        return equippedCount;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public long[] getWornMedalIds() {
        return wornMedalIds;
    }

    public List<MedalItem> getMedalItems() {
        return medalItems;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(tabType);
        buffer.writeLong(playerId);
        buffer.writeInt(currentPage);
        buffer.writeString(keyword == null ? "" : keyword);
        buffer.writeInt(filterA);
        buffer.writeInt(filterB);
        buffer.writeByte(sort);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Reply order is four ints, the summary text, the worn ids after their count, the page and
        // the page total, then the counted medal list; a failed reply leaves all of these at their
        // last values.
        totalCount = packet.readInt();
        ownedCount = packet.readInt();
        equippedCount = packet.readInt();
        upgradeLevel = packet.readInt();
        summaryText = packet.readString();
        int count = packet.readInt();
        wornMedalIds = new long[count];
        for (int i = 0; i < count; i++) {
            wornMedalIds[i] = packet.readLong();
        }
        currentPage = packet.readInt();
        totalPage = packet.readInt();
        // count is reused for the medal list once the worn ids have been read.
        count = packet.readInt();
        medalItems = new ArrayList<MedalItem>(count);
        for (int i = 0; i < count; i++) {
            MedalItem item = new MedalItem();
            item.read(packet);
            medalItems.add(item);
        }
    }
}
