/*
 * Sends the tradeId given to setParams as a single long. The reply body is not read, so only the
 * result code is left to check.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16002: cancels one of the player's market orders.
 */
public class CancelTradeCommand extends BaseCommand {
    public long tradeId;

    public CancelTradeCommand() {
        commandId = 16002;
    }

    public void setParams(long tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(tradeId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
