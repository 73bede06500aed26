/*
 * Requests one page of the competition ranking as command 24015 and reads the reply into page data
 * and a list of PlayerRankInfo. A request sends currentPage and targetId together. On success the
 * reply replaces currentPage, pageCount, selectedRank and the list. Any other result leaves every
 * field as it was.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the player competition ranking. A request names the page, or (targetId not 0) a target whose page the
 * server finds.
 * <p>PID: 24015</p>
 */
public class AttackResponse extends BaseCommand {
    public int currentPage = 1;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int selectedRank;
    public ArrayList<PlayerRankInfo> items = new ArrayList<PlayerRankInfo>();

    public AttackResponse() {
        this.commandId = 24015;
    }

    /**
     * Clearing targetId makes the request go by page number alone.
     */
    public void setPage(int page) {
        this.currentPage = page;
        this.targetId = 0;
    }

    /**
     * currentPage is left as it is and is still sent alongside the target.
     */
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(currentPage);
        buffer.writeLong(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // The server's page replaces the one sent; after a target lookup that lands on page 3,
            // currentPage becomes 3, so a later setPage(currentPage + 1) moves on from there.
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            selectedRank = buffer.readInt();
            int count = buffer.readInt();
            // A new list is built instead of clearing the old one, so a reference taken before
            // this reply still holds the previous page.
            items = new ArrayList<PlayerRankInfo>(count);
            for (int i = 0; i < count; i++) {
                PlayerRankInfo entry = new PlayerRankInfo();
                entry.read(buffer);
                items.add(entry);
            }
        }
    }
}
