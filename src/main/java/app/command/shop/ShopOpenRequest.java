/*
 * Pairs a chest index with its title. The packet constructor reads the int index, then the title
 * string; the empty constructor leaves both unset.
 */
package app.command.shop;

import app.connection.buffer.PacketBuffer;

/**
 * One shop chest: the index 7004 asks for, and its title.
 */
public class ShopOpenRequest {
    public int index;
    public String title;

    public ShopOpenRequest() {
    }

    /**
     * Reads index, title.
     */
    public ShopOpenRequest(PacketBuffer packet) {
        index = packet.readInt();
        title = packet.readString();
    }
}
