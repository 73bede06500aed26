/*
 * Read-only view of one shop offer. The constructor reads all eleven fields from the packet at
 * once, and the getters only return them. The fields are private and have no setters, so a changed
 * offer needs a fresh instance built from a new packet.
 */
package app.command.item;

import app.connection.buffer.PacketBuffer;

/**
 * An item the shop offers for a limited time or in a limited number: its ids, texts, price,
 * count, limit, how many are left and can be bought, and the seconds remaining.
 */
public class ItemInfo {
    private int id;
    private int itemId;
    private String name;
    private String description;
    private String imageKey;
    private int price;
    private int count;
    private int limitType;
    private int leftCount;
    private int buyableCount;
    private long remainSeconds;

    /**
     * Reads id, itemId, name, description, imageKey, price, count, limitType, leftCount,
     * buyableCount, remainSeconds.
     */
    public ItemInfo(PacketBuffer packet) {
        // id and itemId are two distinct ints read back to back; the price and the four counts
        // follow the three strings.
        id = packet.readInt();
        itemId = packet.readInt();
        name = packet.readString();
        description = packet.readString();
        imageKey = packet.readString();
        price = packet.readInt();
        count = packet.readInt();
        limitType = packet.readInt();
        leftCount = packet.readInt();
        buyableCount = packet.readInt();
        // remainSeconds is the only long and the last field, so the next offer starts right after
        // it.
        remainSeconds = packet.readLong();
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getBuyableCount() {
        return buyableCount;
    }

    /**
     * Returns the value as received; nothing here counts it down.
     */
    public long getRemainSeconds() {
        return remainSeconds;
    }
}
