/*
 * Asks for the recycle store's items by type under command 12001. It keeps them both as a list in
 * reply order and as a map keyed by item id, and prepare empties both before a new request.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.command.item.ItemData;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 12001: the items waiting in the recycle store.
 */
public class RecycleRequest extends BaseCommand {
    public int type;
    public ArrayList<ItemData> recycleItems = new ArrayList<ItemData>();
    /**
     * Final and cleared in place, so code holding this map sees each new reply; recycleItems is
     * replaced instead, so old references to it keep the old list.
     */
    public final HashMap<Long, ItemData> recycleItemsById = new HashMap<Long, ItemData>();

    public RecycleRequest() {
        commandId = 12001;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Drops the items of the last reply until the next one arrives. */
    public void prepare() {
        recycleItems = new ArrayList<ItemData>();
        recycleItemsById.clear();
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(type);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        recycleItems = new ArrayList<ItemData>(count);
        recycleItemsById.clear();
        for (int i = 0; i < count; i++) {
            ItemData item = new ItemData(packet);
            recycleItems.add(item);
            // A duplicate id replaces the earlier map entry, while the list keeps both items.
            recycleItemsById.put((long) item.itemId, item);
        }
    }
}
