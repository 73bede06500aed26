/*
 * Sends a sale setup for command 16005. kind and union go as single bytes around three ints
 * (countOnce, percent, timeHours), in the order setParams takes them.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16005: puts resources up for sale.
 */
public class SellCommand extends BaseCommand {
    public byte kind;
    public int countOnce;
    public int percent;
    public int timeHours;
    public byte union;

    public SellCommand() {
        commandId = 16005;
    }

    /**
     * Only stores the values; createResponse writes them when the packet is built, and the reply
     * body is never read.
     */
    public void setParams(byte kind, int countOnce, int percent, int timeHours, byte union) {
        this.kind = kind;
        this.countOnce = countOnce;
        this.percent = percent;
        this.timeHours = timeHours;
        this.union = union;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(kind);
        buffer.writeInt(countOnce);
        buffer.writeInt(percent);
        buffer.writeInt(timeHours);
        buffer.writeByte(union);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
