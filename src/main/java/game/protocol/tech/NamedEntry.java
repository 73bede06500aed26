/*
 * Holds one id with its name and description, which the constructor reads from the buffer in that
 * order.
 */
package game.protocol.tech;

import app.connection.buffer.PacketBuffer;

/**
 * 名称词条对象
 * 
 */
public class NamedEntry {
    public int entryId;
    public String   name;
    public String   description;

    public NamedEntry(PacketBuffer r) {
        entryId     = r.readInt();
        name        = r.readString();
        description = r.readString();
    }
}
