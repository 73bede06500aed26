/*
 * Sends the page and state under command 5051 and decodes one page of entries, each read by
 * UnionInviteInfo from the same buffer.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5051: one page of the union's gifts (PresentFragment), asked for by page; state 1 asks to clear
 * the list first.
 */
public class GiftListPacket extends BaseCommand {
    public int page;
    public int state;
    /**
     * page is the page asked for, while currentPage is the page the reply says it carries.
     */
    public int currentPage;
    public int pageCount;
    public ArrayList<UnionInviteInfo> presents = new ArrayList<UnionInviteInfo>();

    public GiftListPacket() {
        commandId = 5051;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(page);
        buffer.writeInt(state);
        return buffer;
    }

    /**
     * Reads currentPage, pageCount, the entry count, presents.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        currentPage = packet.readInt();
        pageCount = packet.readInt();
        // The count read here sizes the loop; with a size of 0, presents becomes an empty list
        // rather than keeping the previous page.
        int size = packet.readInt();
        // The list is replaced, not appended to, so earlier pages are dropped and a caller that
        // wants all pages must merge them itself.
        presents = new ArrayList<UnionInviteInfo>(size);
        for (int i = 0; i < size; i++) {
            presents.add(new UnionInviteInfo(packet));
        }
    }
}
