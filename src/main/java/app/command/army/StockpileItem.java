/*
 * One speed-up item, parsed in place by read, which pulls its id, three strings and two ints in
 * field order. The caller must have the buffer positioned at the start of the item.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * An item that can speed up an intelligence entry.
 */
public class StockpileItem {
    public int itemId;
    public String name;
    public String icon;
    public String description;
    public int count;
    public int basePrice;

    public void read(PacketBuffer buffer) {
        itemId = buffer.readInt();
        name = buffer.readString();
        icon = buffer.readString();
        description = buffer.readString();
        count = buffer.readInt();
        basePrice = buffer.readInt();
    }
}
