/*
 * Requests one page of one contribution type and, on result 1, reads the page reply into fields
 * exposed by getters. currentPage is both the page asked for and, after a reply, the page the
 * server returned. itemCount comes from items.size() rather than from the wire.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the contributions of one type.
 * <p>PID: 20010</p>
 */
public class ContributionCommand extends BaseCommand {
    public byte type;
    /**
     * Sent as a single signed byte, so at most 127 items per page can be asked for.
     */
    public byte itemsPerPage;
    public int currentPage;
    public int pageCount;
    public int itemCount;
    public List<IntelItem> items = new ArrayList<IntelItem>();

    public ContributionCommand() {
        this.commandId = 20010;
    }

    public void setParams(byte type, byte itemsPerPage, int page) {
        this.type = type;
        this.itemsPerPage = itemsPerPage;
        this.currentPage = page;
    }

    public byte getType() {
        return type;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<IntelItem> getItems() {
        return items;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(type);
        buffer.writeByte(itemsPerPage);
        buffer.writeInt(currentPage);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // On other results the request values stay in place, so sending again asks for the same
        // page.
        if (resultCode == 1) {
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            items = IntelItem.readList(buffer);
            itemCount = items.size();
        }
    }
}
