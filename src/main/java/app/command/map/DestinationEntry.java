/*
 * Decodes one held or targeted place in a fixed order: id, name, a kind byte, level, image id,
 * relic id, a state byte, the x and y position, and a long end time. The kind and state bytes are
 * widened to int.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A place the player holds or marches to: a wilderness field or relic, with its position, state
 * and the time its hold ends.
 */
public class DestinationEntry {
    public int entryId;
    public String name;
    public int kind;
    public int level;
    public int imageId;
    public int relicId;
    public int state;
    public int posX;
    public int posY;
    public long endTime;

    public void read(PacketBuffer buffer) {
        entryId = buffer.readInt();
        name = buffer.readString();
        kind = buffer.readByte();
        level = buffer.readInt();
        imageId = buffer.readInt();
        relicId = buffer.readInt();
        state = buffer.readByte();
        posX = buffer.readInt();
        posY = buffer.readInt();
        endTime = buffer.readLong();
    }
}
