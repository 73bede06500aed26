/*
 * Holds one shop chest item, built either empty or parsed from a packet in its constructor. The
 * wire mixes ints, strings, one long and two single bytes, badge and state.
 */
package app.command.shop;

import app.connection.buffer.PacketBuffer;

/**
 * One item of a shop chest. flags bit 1 shows originPrice; states 0 and 1 are limited offers.
 */
public class ShopItemInfo {
    public int itemId;
    public String name;
    public String desc;
    public String imageKey;
    public int price;
    public int originPrice;
    public int unitCount;
    public long endTime;
    public byte badge;
    public int flags;
    public int limitType;
    public int limitCount;
    public byte state;

    public ShopItemInfo() {
    }

    /**
     * Reads itemId, name, desc, imageKey, price, originPrice, unitCount, endTime, badge, flags, limitType, limitCount, state.
     */
    public ShopItemInfo(PacketBuffer packet) {
        itemId = packet.readInt();
        name = packet.readString();
        desc = packet.readString();
        imageKey = packet.readString();
        price = packet.readInt();
        originPrice = packet.readInt();
        unitCount = packet.readInt();
        // endTime is the only long. badge follows as a single byte, so reading it as an int would
        // misalign flags, limitType, limitCount and state.
        endTime = packet.readLong();
        badge = packet.readByte();
        flags = packet.readInt();
        limitType = packet.readInt();
        limitCount = packet.readInt();
        state = packet.readByte();
    }
}
