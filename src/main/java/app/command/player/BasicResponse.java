/*
 * Requests one page of the army group ranking as command 24001 and reads the reply into a list of
 * RankEntry. A request always sends both currentPage and targetId. Only resultCode 1 updates the
 * page, the page count, selectedPosition and the list; other results change nothing.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the army group ranking. A request names the page, or (targetId not 0) a target whose page the
 * server finds.
 * <p>PID: 24001</p>
 */
public class BasicResponse extends BaseCommand {
    public int currentPage = 1;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int selectedPosition;
    public ArrayList<RankEntry> items = new ArrayList<RankEntry>();

    public BasicResponse() {
        this.commandId = 24001;
    }

    /**
     * Resetting targetId to 0 makes the page number decide the reply.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
        this.targetId = 0;
    }

    /**
     * Leaves currentPage unchanged; it is still written with the target.
     */
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSelectedPosition() {
        return selectedPosition;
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
            // currentPage is overwritten with the page the server returns, so a target lookup
            // leaves it on the page where the target was found.
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            selectedPosition = buffer.readInt();
            int count = buffer.readInt();
            // A fresh list replaces items on each successful reply, so callers must read items
            // again after each reply.
            items = new ArrayList<RankEntry>(count);
            for (int i = 0; i < count; i++) {
                RankEntry entry = new RankEntry();
                entry.read(buffer);
                items.add(entry);
            }
        }
    }
}
