/*
 * Sends a ResourceCost for command 7001 and, on result 1, reads the remaining stock as one int.
 * setCost must be called before the packet is built.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.message.ResourceCost;

/**
 * 7001: buys from the shop at a cost (ItemOrderHandler, HornUseDialog, MarketHandler). Result -2
 * means the player must pay first; the reply gives the stock left.
 */
public class ShopBuyCommand extends BaseCommand {
    public ResourceCost cost;
    public int stock;

    public ShopBuyCommand() {
        commandId = 7001;
    }

    public void setCost(ResourceCost cost) {
        this.cost = cost;
    }

    /**
     * Writes food, wood, stone, tier and label of the cost.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // cost must be non-null here, or this line throws NullPointerException. After the three
        // ints, tier goes as a byte and label as a string.
        buffer.writeInt(cost.food);
        buffer.writeInt(cost.wood);
        buffer.writeInt(cost.stone);
        buffer.writeByte(cost.tier);
        buffer.writeString(cost.label);
        return buffer;
    }

    /**
     * Reads stock.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Every result other than 1, including -2, leaves stock at its last value.
        if (resultCode != 1) {
            return;
        }
        stock = packet.readInt();
    }
}
