/*
 * Sends three ints for command 7008 in the order id, count, amount. buy only stores them, and
 * createResponse writes whatever they hold when the packet is built; with no buy call, all three
 * go out as 0.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 7008: buys a buff item: its id, count and amount (BuffSpeedupController). The reply carries only
 * the result byte.
 */
public class ItemBuyRequest extends BaseCommand {
    public int id;
    public int count;
    public int amount;

    public ItemBuyRequest() {
        commandId = 7008;
    }

    public void buy(int id, int count, int amount) {
        this.id = id;
        this.count = count;
        this.amount = amount;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(id);
        buffer.writeInt(count);
        buffer.writeInt(amount);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
