/*
 * Holds one horn item. The packet constructor reads its nine fields in a fixed order, while the
 * no-argument constructor leaves them at their default values.
 */
package app.command.item;

import app.connection.buffer.PacketBuffer;

/**
 * One horn item: its texts, how many are held, the price, and the discount and bonus it gives.
 */
public class ResultPacket {
    public int itemId;
    public String name;
    public String iconUrl;
    public String itemDesc;
    /**
     * Text on the wire, not a number.
     */
    public String limitIncrease;
    public int ownedCount;
    public int amount;
    public int discountPercent;
    public int hornBonus;

    public ResultPacket() {
    }

    /**
     * Reads itemId, name, iconUrl, itemDesc, limitIncrease, ownedCount, amount, discountPercent, hornBonus.
     */
    public ResultPacket(PacketBuffer packet) {
        // Four strings sit between itemId and the four trailing ints, so the next entry starts
        // right after hornBonus.
        itemId = packet.readInt();
        name = packet.readString();
        iconUrl = packet.readString();
        itemDesc = packet.readString();
        limitIncrease = packet.readString();
        ownedCount = packet.readInt();
        amount = packet.readInt();
        discountPercent = packet.readInt();
        hornBonus = packet.readInt();
    }
}
