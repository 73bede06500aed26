/*
 * Sends a page and a flag and, on a successful reply, fills in the page position and its events.
 * setPage and setFlag have to run before createResponse, which writes both as they stand.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5013: one page of union events (UnionEventPage), asked for by page and flag.
 */
public class UnionEventData extends BaseCommand {
    public int page;
    public int flag;
    public int currentPage;
    public int totalPages;
    public int eventCount;
    public ArrayList<EventEntry> events = new ArrayList<EventEntry>();

    public UnionEventData() {
        commandId = 5013;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(page);
        buffer.writeInt(flag);
        return buffer;
    }

    /**
     * Reads currentPage, totalPages, eventCount, events.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Any result other than 1 returns above and leaves these fields and events as they were.
        // On success, all three ints are read before the first event.
        currentPage = packet.readInt();
        totalPages = packet.readInt();
        eventCount = packet.readInt();
        // A new list replaces the old one. With eventCount 2, two EventEntry records are read,
        // each a content string followed by a time long.
        events = new ArrayList<EventEntry>(eventCount);
        for (int i = 0; i < eventCount; i++) {
            events.add(new EventEntry(packet));
        }
    }

    /**
     * Can be built only from a packet, since it has no empty constructor; it reads content, then
     * time, and nothing more.
     */
    public static class EventEntry {
        public String content;
        public long time;

        public EventEntry(PacketBuffer packet) {
            content = packet.readString();
            time = packet.readLong();
        }
    }
}
