/*
 * Requests one page of waiting armies by type and page number, and on result 1 reads the counters
 * and a list of ArmyEntry values, each built by reading straight from the packet. Because page
 * starts at 1, a request sent without setPage asks for the first page.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 3010: one page of the city's waiting armies, each with its remaining time.
 */
public class ArmyData extends BaseCommand {
    public int type;
    public int page = 1;
    /** All armies on every page. */
    public int armyCount;
    public int armyLimit;
    public int currentPage;
    public int totalPages;
    /**
     * Comes from the wire; the loop reads exactly this many entries, so it equals entries.size()
     * after a successful reply.
     */
    public int entryCount;
    public ArrayList<ArmyEntry> entries = new ArrayList<ArmyEntry>();

    public ArmyData() {
        commandId = 3010;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(type);
        buffer.writeInt(page);
        return buffer;
    }

    /**
     * Reads armyCount, armyLimit, currentPage, totalPages, then the entry count and entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        armyCount = packet.readInt();
        armyLimit = packet.readInt();
        currentPage = packet.readInt();
        totalPages = packet.readInt();
        entryCount = packet.readInt();
        // Replaced on each successful reply rather than appended to, so the list holds only the
        // current page.
        entries = new ArrayList<ArmyEntry>(entryCount);
        for (int i = 0; i < entryCount; i++) {
            entries.add(new ArmyEntry(packet));
        }
    }
}
