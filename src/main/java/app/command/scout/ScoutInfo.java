/*
 * Reads one scouted target from the buffer: a long id, three ints, two strings, two int
 * coordinates and a long countdown.
 */
package app.command.scout;

import app.connection.buffer.PacketBuffer;

/**
 * Where an army is going, as the 19002 reply scouts it: the target, its kind and level, its name
 * (a player's, or a tile name by index when nameIndex is 0 or more), its owner, its cell and the
 * seconds left until the army arrives.
 */
public class ScoutInfo {
    public long targetId;
    public int targetType;
    public int targetLevel;
    public int nameIndex;
    public String targetName;
    public String ownerName;
    public int posX;
    public int posY;
    public long remainSeconds;

    public void readFrom(PacketBuffer buffer) {
        targetId = buffer.readLong();
        targetType = buffer.readInt();
        targetLevel = buffer.readInt();
        // nameIndex comes before the two strings on the wire, even though it chooses between a
        // tile name and targetName.
        nameIndex = buffer.readInt();
        targetName = buffer.readString();
        ownerName = buffer.readString();
        posX = buffer.readInt();
        posY = buffer.readInt();
        remainSeconds = buffer.readLong();
    }
}
