/*
 * Writes x, y, unit type and count as four ints for command 16003, taken from the values last
 * given to setParams. Nothing from the reply body is kept.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16003: sells resources to the market at once.
 */
public class MarketSellCommand extends BaseCommand {
    public int posX;
    public int posY;
    public int unitType;
    public int count;

    public MarketSellCommand() {
        commandId = 16003;
    }

    public void setParams(int posX, int posY, int unitType, int count) {
        this.posX = posX;
        this.posY = posY;
        this.unitType = unitType;
        this.count = count;
    }

    @Override
    public PacketBuffer createResponse() {
        // If setParams was never called, all four values go out as 0.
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
