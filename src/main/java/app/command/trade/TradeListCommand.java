/*
 * On success, reads the order limit, a count, then that many TradeItem records, each read by
 * TradeItem.read from the same packet.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 16001: the player's market orders and how many he may have.
 */
public class TradeListCommand extends BaseCommand {
    public int tradeLimit;
    public ArrayList<TradeItem> trades = new ArrayList<TradeItem>();

    public TradeListCommand() {
        commandId = 16001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        tradeLimit = packet.readInt();
        int count = packet.readInt();
        // The list is replaced, not cleared, so a list taken from an earlier reply keeps its old
        // orders; a failed reply keeps both the limit and the list.
        trades = new ArrayList<TradeItem>(count);
        for (int i = 0; i < count; i++) {
            TradeItem trade = new TradeItem();
            trade.read(packet);
            trades.add(trade);
        }
    }
}
