/*
 * Reads one order record with a fixed layout: tradeId long, status and resType bytes, count long,
 * price int, remainTime long, in that order.
 */
package app.command.trade;

import app.connection.buffer.PacketBuffer;

/**
 * One of the player's market orders: status 0 is waiting (it can be cancelled), 1 and 2 are
 * running (they can be sped up).
 */
public class TradeItem {
    public long tradeId;
    public int status;
    public int resType;
    public long count;
    public int price;
    public long remainTime;

    public void read(PacketBuffer buffer) {
        tradeId = buffer.readLong();
        status = buffer.readByte();
        resType = buffer.readByte();
        count = buffer.readLong();
        price = buffer.readInt();
        remainTime = buffer.readLong();
    }
}
