/*
 * Reads one market offer from the packet in a fixed order. The caller must place the buffer at the
 * start of the record; records are read back to back.
 */
package app.command.trade;

import app.connection.buffer.PacketBuffer;

/**
 * One sale offer of the market, with its seller and the time it expires.
 */
public class BourseItem {
    public long itemId;
    public int resourceType;
    public long count;
    public String unitPrice;
    public long totalPrice;
    public String seller;
    public String headIcon;
    public String union;
    public long expireTime;

    public void read(PacketBuffer buffer) {
        itemId = buffer.readLong();
        // The resource type is sent as one byte and widened to int.
        resourceType = buffer.readByte();
        count = buffer.readLong();
        // The unit price arrives as text while the total price is a long; neither is computed from
        // the other here.
        unitPrice = buffer.readString();
        totalPrice = buffer.readLong();
        seller = buffer.readString();
        headIcon = buffer.readString();
        union = buffer.readString();
        expireTime = buffer.readLong();
    }
}
