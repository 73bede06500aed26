/*
 * Holds one army entry filled by read from a buffer in wire order, plus two flags kept on the
 * client that read never touches.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * One army of the 19010 intelligence lists.
 */
public class DetailInfo {
    public long armyId;
    public long targetId;
    public int type;
    /** Index into the state names; -1 when unknown. */
    public int status;
    public int targetType;
    public String targetIcon;
    public String targetName;
    public int posX;
    public int posY;
    public int targetX;
    public int targetY;
    /**
     * In seconds, unlike the millisecond counters of ArmyEntry and ArmyQueueItem.
     */
    public long remainingSeconds;
    /** Kept on the client: whether the target is one of the player's own or allied cities. */
    public boolean isOwnCity;
    /**
     * Like isOwnCity, starts false and keeps whatever the client sets, because read does not
     * assign it.
     */
    public boolean isAllyTarget;

    public void read(PacketBuffer buffer) {
        // Order: two longs, three ints, two strings, four ints and a long; the caller reads the
        // next entry straight after.
        armyId = buffer.readLong();
        targetId = buffer.readLong();
        type = buffer.readInt();
        status = buffer.readInt();
        targetType = buffer.readInt();
        targetIcon = buffer.readString();
        targetName = buffer.readString();
        posX = buffer.readInt();
        posY = buffer.readInt();
        targetX = buffer.readInt();
        targetY = buffer.readInt();
        remainingSeconds = buffer.readLong();
    }
}
