/*
 * Sends a limit type and an item id for command 7007 and, on success, keeps the single ItemInfo
 * the reply holds. sendRequest only stores the two ints for createResponse to write.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.command.item.ItemInfo;
import app.connection.buffer.PacketBuffer;

/**
 * 7007: a limited offer of the shop, asked for by its limit type and item id (ItemClickListener,
 * LimitBuyPage).
 */
public class LimitBuyRequest extends BaseCommand {
    public int limitType;
    public int itemId;
    /**
     * Null until a successful reply arrives; a failed reply keeps the item from the previous one.
     */
    public ItemInfo itemInfo;

    public LimitBuyRequest() {
        commandId = 7007;
    }

    public void sendRequest(int limitType, int itemId) {
        this.limitType = limitType;
        this.itemId = itemId;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(limitType);
        buffer.writeInt(itemId);
        return buffer;
    }

    /**
     * Reads the offered item.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        itemInfo = new ItemInfo(packet);
    }
}
