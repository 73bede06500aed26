/*
 * Requests one page of the officer ranking as command 24006, sending currentPage, rankType and
 * targetId, and reads the reply into a list of OfficerRankInfo. The reply carries rankType too,
 * between pageCount and selectedRank. Only resultCode 1 updates the fields; other results leave
 * every field as it was.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the officer ranking of one rank type. A request names the page, or (targetId not
 * 0) a target whose page the server finds.
 * <p>PID: 24006</p>
 */
public class FetchResponse extends BaseCommand {
    public int currentPage = 1;
    public byte rankType;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int selectedRank;
    public ArrayList<OfficerRankInfo> items = new ArrayList<OfficerRankInfo>();

    public FetchResponse() {
        this.commandId = 24006;
    }

    /**
     * Sets the page and rank type together and clears targetId, so the page number decides the
     * reply.
     */
    public void requestPage(int page, byte rankType) {
        this.currentPage = page;
        this.rankType = rankType;
        this.targetId = 0;
    }

    /**
     * currentPage is left unchanged and still sent; the rank type must be given again because it
     * is written with every request.
     */
    public void setTargetId(long targetId, byte rankType) {
        this.targetId = targetId;
        this.rankType = rankType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the current list itself; each successful reply replaces it with a new one.
     */
    public ArrayList<OfficerRankInfo> getItems() {
        return items;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(currentPage);
        buffer.writeByte(rankType);
        buffer.writeLong(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // Fields are read in reply order: page, page count, rank type, selected rank, count.
            // The rank-type byte sits between two ints, unlike the other ranking replies.
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            rankType = buffer.readByte();
            selectedRank = buffer.readInt();
            int count = buffer.readInt();
            // A new list is built per reply, so a list obtained earlier through getItems keeps the
            // previous page.
            items = new ArrayList<OfficerRankInfo>(count);
            for (int i = 0; i < count; i++) {
                OfficerRankInfo entry = new OfficerRankInfo();
                entry.read(buffer);
                items.add(entry);
            }
        }
    }
}
