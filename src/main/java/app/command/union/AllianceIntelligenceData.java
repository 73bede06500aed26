/*
 * Sends a page size and a page number under command 5014. On success it reads the page the server
 * returns, the page total and a counted list of IntelligenceEntry records. The request fields page
 * and pageSize are kept apart from the reply fields currentPage and totalPages, so a reply never
 * changes what the next request asks for.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5014: one page of alliance intelligence (AllianceIntelligencePage). The request carries the
 * page size and the page asked for.
 */
public class AllianceIntelligenceData extends BaseCommand {
    public int currentPage;
    public int totalPages;
    public ArrayList<IntelligenceEntry> entries = new ArrayList<IntelligenceEntry>();
    /**
     * If setPaging is never called, these defaults ask for the first page of 10 entries.
     */
    public int pageSize = 10;
    public int page = 1;

    public AllianceIntelligenceData() {
        commandId = 5014;
    }

    public void setPaging(int pageSize, int page) {
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(pageSize);
        buffer.writeInt(page);
        return buffer;
    }

    /**
     * Reads currentPage, totalPages, the entry count, entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        currentPage = packet.readInt();
        totalPages = packet.readInt();
        int size = packet.readInt();
        // A failed reply leaves the last page's entries in place; each success replaces the list.
        entries = new ArrayList<IntelligenceEntry>(size);
        for (int i = 0; i < size; i++) {
            entries.add(new IntelligenceEntry(packet));
        }
    }

    public static class IntelligenceEntry {
        public long date;
        public int type;
        public String event;
        public String enemyAlliance;

        public IntelligenceEntry(PacketBuffer packet) {
            date = packet.readLong();
            type = packet.readInt();
            event = packet.readString();
            enemyAlliance = packet.readString();
        }
    }
}
