/*
 * Sends a rank under command 5010 and reads back where that rank sits: the page that holds it and
 * a range of pages.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5010: finds the page of the army group list that holds a rank (TorvaNorListFragment,
 * FindByRankDialog). A pageIndex of 0 means no such group; otherwise the reply gives the page
 * range to ask 5008 for.
 */
public class JoinPacket extends BaseCommand {
    public int groupRank;
    public int pageIndex;
    public int startPage;
    public int endPage;

    public JoinPacket() {
        commandId = 5010;
    }

    public void setGroupRank(int groupRank) {
        this.groupRank = groupRank;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(groupRank);
        return buffer;
    }

    /**
     * Reads pageIndex, startPage, endPage.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // On a failed result all three fields keep their old values, so a caller reusing an
        // instance may see the previous lookup.
        pageIndex = packet.readInt();
        startPage = packet.readInt();
        // startPage and endPage are ints, like the two arguments of
        // DiplomacyListPacket.setPageRange.
        endPage = packet.readInt();
    }
}
