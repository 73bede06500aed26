/*
 * Builds request 24013 from page and targetId and decodes the reply's page, page count,
 * highlighted rank and player rows. Calling setPage resets targetId to 0, so a plain page turn
 * drops any earlier search. setTargetId keeps the page, and both values are always sent.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the player ranking. A request names the page, or (targetId not 0) a target whose page the
 * server finds.
 * <p>PID: 24013</p>
 */
public class PlayerRankData extends BaseCommand {
    public int page = 1;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int highlightRank;
    public ArrayList<PlayerRankEntry> players = new ArrayList<PlayerRankEntry>();

    public PlayerRankData() {
        this.commandId = 24013;
    }

    public void setPage(int page) {
        this.page = page;
        this.targetId = 0;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(page);
        buffer.writeLong(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // The reply's page overwrites the requested one, so after a target search the field
            // holds the page the server found, not the one that was sent.
            page = buffer.readInt();
            pageCount = buffer.readInt();
            highlightRank = buffer.readInt();
            int count = buffer.readInt();
            // A new list sized to count replaces the old one, so code still holding the previous
            // list keeps the previous page.
            players = new ArrayList<PlayerRankEntry>(count);
            for (int i = 0; i < count; i++) {
                PlayerRankEntry entry = new PlayerRankEntry();
                entry.read(buffer);
                players.add(entry);
            }
        }
    }
}
