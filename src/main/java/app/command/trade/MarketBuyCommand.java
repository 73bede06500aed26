/*
 * Sends four ints for command 16004: position x, position y, unit type and count, in that order.
 * setParams must fill them first, and the reply body is not read.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16004: buys resources from the market at once.
 */
public class MarketBuyCommand extends BaseCommand {
    public int posX;
    public int posY;
    public int unitType;
    public int count;

    public MarketBuyCommand() {
        commandId = 16004;
    }

    /**
     * Uses the same four ints in the same order as MarketSellCommand, which differs only in its
     * command id.
     */
    public void setParams(int posX, int posY, int unitType, int count) {
        this.posX = posX;
        this.posY = posY;
        this.unitType = unitType;
        this.count = count;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(posX);
        buffer.writeInt(posY);
        buffer.writeInt(unitType);
        buffer.writeInt(count);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
