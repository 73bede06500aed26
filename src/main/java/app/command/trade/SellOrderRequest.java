/*
 * Asks for one page of offers using the resource byte, filter, sort, page and keyword. It then
 * overwrites those fields with what the reply reports: filter, page, page count, total and that
 * page's offers. Each reply's list replaces the last one, so only one page is held at a time.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 16006: one page of the market's sale offers, filtered by resource (-1 for all) and by alliance
 * (filterMode 1).
 */
public class SellOrderRequest extends BaseCommand {
    public byte resourceType;
    public int filterMode;
    public int sort;
    public int page;
    public String keyword;
    public int pageCount;
    public int totalCount;
    public ArrayList<BourseItem> items = new ArrayList<BourseItem>();

    public SellOrderRequest() {
        commandId = 16006;
    }

    public void setParams(byte resourceType, int filterMode, int sort, int page, String keyword) {
        this.resourceType = resourceType;
        this.filterMode = filterMode;
        this.sort = sort;
        this.page = page;
        this.keyword = keyword;
    }

    public ArrayList<BourseItem> getItems() {
        return items;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(resourceType);
        buffer.writeInt(filterMode);
        buffer.writeInt(sort);
        buffer.writeInt(page);
        // A null keyword goes out as an empty string, so an unfiltered query never needs to set
        // it.
        buffer.writeString(keyword == null ? "" : keyword);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // The filter comes back as one byte, though it was sent as an int, and it overwrites the
        // value that was sent.
        filterMode = packet.readByte();
        // page now holds the page the server returned, and a later request sends that value again
        // unless setParams changes it.
        page = packet.readInt();
        pageCount = packet.readInt();
        totalCount = packet.readInt();
        int count = packet.readInt();
        items = new ArrayList<BourseItem>(count);
        for (int i = 0; i < count; i++) {
            BourseItem item = new BourseItem();
            item.read(packet);
            items.add(item);
        }
    }
}
