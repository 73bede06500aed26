/*
 * Requests one page of the city ranking as command 24004 and reads the reply into a list of
 * CityRankEntry. Each request writes page and targetId. A reply with resultCode 1 replaces page,
 * pageCount, highlightRank and the list. Other results leave them untouched.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the city ranking. A request names the page, or (targetId not 0) a target whose page the
 * server finds.
 * <p>PID: 24004</p>
 */
public class CityRankData extends BaseCommand {
    public int page = 1;
    public long targetId;
    /** The sub-page the reply opens; kept on the client. */
    public int index;

    public int pageCount;
    public int highlightRank;
    public ArrayList<CityRankEntry> cities = new ArrayList<CityRankEntry>();

    public CityRankData() {
        this.commandId = 24004;
    }

    /**
     * Setting a page clears targetId so the page number is what the server uses.
     */
    public void setPage(int page) {
        this.page = page;
        this.targetId = 0;
    }

    /**
     * page is not changed and goes out with the target.
     */
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the current list itself; the next successful reply swaps in a new one, so this
     * reference will not update.
     */
    public ArrayList<CityRankEntry> getCities() {
        return cities;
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
            // The returned page overwrites the one requested, so a target lookup leaves page on
            // the page that holds the target.
            page = buffer.readInt();
            pageCount = buffer.readInt();
            highlightRank = buffer.readInt();
            int count = buffer.readInt();
            cities = new ArrayList<CityRankEntry>(count);
            for (int i = 0; i < count; i++) {
                CityRankEntry entry = new CityRankEntry();
                entry.read(buffer);
                cities.add(entry);
            }
        }
    }
}
