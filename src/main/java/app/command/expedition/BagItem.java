/*
 * Holds one bag item. read takes itemId, then armyType, both as ints.
 */
package app.command.expedition;

import app.connection.buffer.PacketBuffer;

/**
 * A bag item that raises the send limit of one army type.
 */
public class BagItem {
    public int itemId;
    public int armyType;

    public void read(PacketBuffer buffer) {
        itemId = buffer.readInt();
        armyType = buffer.readInt();
    }
}
