/*
 * Asks for one chest's items by index and caches each answer per chest in a SparseArray.
 * requestItems sets the index that is both sent and used as the cache key, so it must not change
 * between sending and the reply.
 */
package app.command.trade;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.shop.ShopItemInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 7004: the items of one shop chest (ShopPage, ChestBuyPage). Each reply keeps its list under the
 * chest index it was asked for.
 */
public class ItemUseRequest extends BaseCommand {
    /**
     * Written into the request and reused as the cache key when the reply arrives.
     */
    public int chestIndex;
    public SparseArray<ArrayList<ShopItemInfo>> chestItems = new SparseArray<ArrayList<ShopItemInfo>>();

    public ItemUseRequest() {
        commandId = 7004;
    }

    public void requestItems(int chestIndex) {
        this.chestIndex = chestIndex;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(chestIndex);
        return buffer;
    }

    /**
     * Reads the item count and the items of the chest that was asked for.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        ArrayList<ShopItemInfo> items = new ArrayList<ShopItemInfo>(count);
        for (int i = 0; i < count; i++) {
            items.add(new ShopItemInfo(packet));
        }
        // Replaces any list stored earlier for the same chest; a count of 0 stores an empty list
        // rather than removing the key.
        chestItems.put(chestIndex, items);
    }
}
