/*
 * Decodes one entry from a PacketBuffer. readFrom must start at the entry's first byte and reads a
 * long id, then the name and info strings, in that order.
 */
package app.game.client.data.protocol.member;

import app.connection.buffer.PacketBuffer;

/**
 * One member that the 19005 reply lists for the city's stratagem page: its id, which 19006 sends
 * back for the members picked, its name and a line about it.
 */
public class MemberEntry {
    public long id;
    public String name;
    public String info;

    public void readFrom(PacketBuffer buffer) {
        id = buffer.readLong();
        name = buffer.readString();
        info = buffer.readString();
    }
}
