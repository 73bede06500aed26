/*
 * Parses the 8005 reply into five independent lists and offers a lookup on the first of them. All
 * five are read by readItems as an int count followed by that many ItemData, so the lists must
 * arrive in the order handleResponse reads them.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 8005: the player's bag: every item, then the gear lists that the treasure window shows by
 * category (all gears, category 4, category 5, and the default list).
 */
public class ItemBagData extends BaseCommand {
    public ArrayList<ItemData> items = new ArrayList<ItemData>();
    public ArrayList<ItemData> allGears = new ArrayList<ItemData>();
    public ArrayList<ItemData> typeFour = new ArrayList<ItemData>();
    public ArrayList<ItemData> typeFive = new ArrayList<ItemData>();
    public ArrayList<ItemData> defaultList = new ArrayList<ItemData>();

    public ItemBagData() {
        commandId = 8005;
    }

    /**
     * Returns the first bag item of that item id, or null.
     */
    public ItemData findItem(long itemId) {
        // Linear scan in wire order: if one itemId appears twice, the earliest entry wins, and the
        // other four lists are never searched.
        for (int i = 0; i < items.size(); i++) {
            // ItemData.itemId is an int, widened to long for this comparison.
            if (items.get(i).itemId == itemId) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Reads five lists in the order items, allGears, typeFour, typeFive, defaultList; each is a
     * count and that many items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply returns before any list is replaced, so the previous bag stays in place.
        if (resultCode != 1) {
            return;
        }
        items = readItems(packet);
        allGears = readItems(packet);
        typeFour = readItems(packet);
        typeFive = readItems(packet);
        defaultList = readItems(packet);
    }

    public static ArrayList<ItemData> readItems(PacketBuffer packet) {
        // A count of 0 yields an empty list; each ItemData consumes its own bytes before the next
        // one starts.
        int count = packet.readInt();
        ArrayList<ItemData> list = new ArrayList<ItemData>(count);
        for (int i = 0; i < count; i++) {
            list.add(new ItemData(packet));
        }
        return list;
    }
}
