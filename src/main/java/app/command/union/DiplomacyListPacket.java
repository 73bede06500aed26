/*
 * Builds the list-page request of command 5008 from listType, page, the page range and groupState,
 * and caches each decoded page by list type. The setters and both reset methods only change what
 * the next createResponse writes. handleResponse replaces the kept page of whatever type the reply
 * names, and that need not be the type asked for. remove edits the cached pages locally and sends
 * nothing.
 */
package app.command.union;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5008: one page of the army group lists, asked for by list type and page, optionally within a
 * page range. Each reply page is kept under its list type; pendingSelection names the row to
 * scroll to, or -1.
 */
public class DiplomacyListPacket extends BaseCommand {
    public int listType;
    /**
     * Starts at 1 and goes back to 1 on reset(), but reset(int) leaves it unchanged.
     */
    public int page = 1;
    public int startPage;
    public int endPage;
    public int groupState;

    /**
     * The kept page of each list type; a type with none kept (never received, or reset) gives an
     * empty page, which the list windows show until the reply comes.
     */
    public SparseArray<GroupEntry> groupsByType = new SparseArray<GroupEntry>() {
        @Override
        public GroupEntry get(int type) {
            // A lookup creates and stores an empty page the first time, so after one get that type
            // counts in size() and is walked by remove.
            if (indexOfKey(type) < 0) {
                put(type, new GroupEntry());
            }
            return super.get(type);
        }
    };
    /**
     * Only a successful reply overwrites this value, so it keeps the last value read until the
     * next one.
     */
    public int pendingSelection = -1;

    public DiplomacyListPacket() {
        commandId = 5008;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void requestPage(byte listType, int page) {
        this.listType = listType;
        this.page = page;
    }

    /**
     * Asks for the list type with a state value for its groups.
     */
    public void setGroupState(int listType, int groupState) {
        this.listType = listType;
        this.groupState = groupState;
    }

    /**
     * Drops the group of that id from every kept page.
     */
    public void remove(long groupId) {
        for (int i = 0; i < groupsByType.size(); i++) {
            GroupEntry page = groupsByType.valueAt(i);
            // Walks backwards so that removing index j does not shift rows not yet visited; with
            // two rows both of id 7, both are removed and count drops by 2.
            for (int j = page.items.size() - 1; j >= 0; j--) {
                if (page.items.get(j).id == groupId) {
                    page.items.remove(j);
                    // count drops with each removed row so it stays in step with items.
                    page.count--;
                }
            }
        }
    }

    public void setPageRange(int startPage, int endPage) {
        this.startPage = startPage;
        this.endPage = endPage;
    }

    /**
     * Forgets every kept page and asks for page 1 with no page range.
     */
    public void reset() {
        groupsByType.clear();
        page = 1;
        startPage = 0;
        endPage = 0;
    }

    /**
     * Forgets the kept page of one list type and clears the page range.
     */
    public void reset(int listType) {
        groupsByType.remove(listType);
        startPage = 0;
        endPage = 0;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The type is cut to a byte, so only values from -128 to 127 survive; 300 would go out as
        // 44.
        buffer.writeByte((byte) listType);
        buffer.writeInt(page);
        buffer.writeInt(startPage);
        buffer.writeInt(endPage);
        buffer.writeInt(groupState);
        return buffer;
    }

    /**
     * Reads the list type, its page (GroupEntry) and pendingSelection.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        byte type = packet.readByte();
        // Stored under the type read from the reply, replacing any page already kept for that
        // type.
        groupsByType.put(type, new GroupEntry(packet));
        // Read after the page, so it is only updated once the whole page has been read.
        pendingSelection = packet.readInt();
    }
}
