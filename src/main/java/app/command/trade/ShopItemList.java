/*
 * On success, reads a count and builds that many ShopOpenRequest objects straight from the packet,
 * each reading its own record before the next.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.command.shop.ShopOpenRequest;

import java.util.ArrayList;

/**
 * 7009: the shop's chests, one page each in ShopTreasureList.
 */
public class ShopItemList extends BaseCommand {
    public int count;
    public ArrayList<ShopOpenRequest> items = new ArrayList<ShopOpenRequest>();

    public ShopItemList() {
        commandId = 7009;
    }

    /**
     * Reads count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // A new list is made for each reply, so a list held from an earlier reply stays as it was;
        // a failed reply keeps the old list.
        items = new ArrayList<ShopOpenRequest>(count);
        for (int i = 0; i < count; i++) {
            items.add(new ShopOpenRequest(packet));
        }
    }
}
