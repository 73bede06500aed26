/*
 * Decodes one produced item from a buffer, taking the name, description, image id, count, value
 * and a special flag in that order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * Something a field produces: the item, its count and value.
 */
public class ProductionUnit {
    public String itemName;
    public String description;
    public int imageId;
    public int count;
    public int value;
    public boolean special;

    public void read(PacketBuffer buffer) {
        itemName = buffer.readString();
        description = buffer.readString();
        imageId = buffer.readInt();
        count = buffer.readInt();
        value = buffer.readInt();
        // Only a byte of 1 marks the item special.
        special = buffer.readByte() == 1;
    }
}
