/*
 * Builds request 24007 from currentPage and targetId and decodes the reply into page, page count,
 * highlighted rank and TorvaNorRankItem rows. A page turn through setCurrentPage sends targetId 0.
 * A search keeps the page last set and sends both values, for example page 1 with target 42.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the challenge ranking. A request names the page, or (targetId not 0) a target whose page the
 * server finds.
 * <p>PID: 24007</p>
 */
public class ScoutResponse extends BaseCommand {
    public int currentPage = 1;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int highlightRank;
    public ArrayList<TorvaNorRankItem> items = new ArrayList<TorvaNorRankItem>();

    public ScoutResponse() {
        this.commandId = 24007;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        this.targetId = 0;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHighlightRank() {
        return highlightRank;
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
            // Only result 1 reads the body. currentPage then takes the server's page, so after the
            // search above it holds the page on which the target was found.
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            highlightRank = buffer.readInt();
            int count = buffer.readInt();
            // Each row reads itself from the shared buffer, and the fresh list replaces the
            // previous one.
            items = new ArrayList<TorvaNorRankItem>(count);
            for (int i = 0; i < count; i++) {
                TorvaNorRankItem entry = new TorvaNorRankItem();
                entry.read(buffer);
                items.add(entry);
            }
        }
    }
}
