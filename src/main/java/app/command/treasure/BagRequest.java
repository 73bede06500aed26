/*
 * Pages through the bag. The query setters reset the cache, and createResponse sends type, page,
 * sort and keyword. Each reply's page is stored in pageMap by its number. After every reply,
 * bagItems and bagItemsById are rebuilt from all stored pages in ascending page order, so pages
 * that arrive out of order still list in order. A new query starts with setSort, setKeyword or
 * resetQuery, then setPage picks each further page.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.command.item.ItemData;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 12005: one page of the bag, sorted and filtered by the query set before the request. The pages
 * of one query are kept as they arrive; a new query (sort, keyword, reset) drops them.
 */
public class BagRequest extends BaseCommand {
    public int type;
    public int sortColumn;
    public int sortOrder;
    public String keyword = "";
    /** The page asked for, then the page the reply holds (numbered from 1). */
    public int page = 1;
    public int itemCount;
    public int pageCount;
    public int firstPage;
    /** The items of the last page received. */
    public ArrayList<ItemData> items = new ArrayList<ItemData>();
    /**
     * Maps a page number to that page's items; a page received twice replaces its earlier list.
     */
    public final HashMap<Integer, ArrayList<ItemData>> pageMap = new HashMap<Integer, ArrayList<ItemData>>();
    /** Every item of the pages received, in page order, and the same items by itemId. */
    public ArrayList<ItemData> bagItems = new ArrayList<ItemData>();
    public final HashMap<Long, ItemData> bagItemsById = new HashMap<Long, ItemData>();

    public BagRequest() {
        commandId = 12005;
    }

    /**
     * Unlike the other query setters, this does not call prepare, so cached pages stay until
     * prepare runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** Starts the query over from page 1. */
    public void prepare() {
        page = 1;
        pageMap.clear();
        // A new list rather than a clear, so a list handed out before still holds the old items.
        bagItems = new ArrayList<ItemData>();
        bagItemsById.clear();
    }

    public void resetQuery(int type) {
        this.type = type;
        sortColumn = 0;
        sortOrder = 0;
        keyword = "";
        prepare();
    }

    public void setSort(int type, int column, int order) {
        this.type = type;
        sortColumn = column;
        sortOrder = order;
        prepare();
    }

    public void setKeyword(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
        prepare();
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // type, sortColumn and sortOrder are sent as single bytes; page goes as an int.
        buffer.writeByte(type);
        buffer.writeInt(page);
        buffer.writeByte(sortColumn);
        buffer.writeByte(sortOrder);
        buffer.writeString(keyword == null ? "" : keyword);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        itemCount = packet.readInt();
        pageCount = packet.readInt();
        // page takes the number the server reports, and that number becomes the key below. For
        // example, if page 3 is asked for and the server answers page 2, the items are stored
        // under 2.
        page = packet.readInt();
        firstPage = packet.readInt();
        int count = packet.readInt();
        items = new ArrayList<ItemData>(count);
        for (int i = 0; i < count; i++) {
            ItemData item = new ItemData(packet);
            item.page = page;
            items.add(item);
        }
        pageMap.put(page, items);
        bagItems = new ArrayList<ItemData>();
        bagItemsById.clear();
        // Copying into a TreeMap sorts by page number: if pages 3 and then 1 are received,
        // bagItems lists page 1's items before page 3's.
        for (ArrayList<ItemData> pageItems : new TreeMap<Integer, ArrayList<ItemData>>(pageMap).values()) {
            for (ItemData item : pageItems) {
                bagItems.add(item);
                // If an itemId appears on two pages, the map keeps the item from the higher page,
                // while bagItems lists both.
                bagItemsById.put((long) item.itemId, item);
            }
        }
    }
}
