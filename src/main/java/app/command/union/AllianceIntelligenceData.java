package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5014: one page of alliance intelligence (AllianceIntelligencePage).
 */
public class AllianceIntelligenceData extends BaseCommand {
    public int currentPage;
    public int totalPages;
    public ArrayList<IntelligenceEntry> entries = new ArrayList<IntelligenceEntry>();

    public AllianceIntelligenceData() {
        commandId = 5014;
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
