/*
 * Holds one battle notice read from a buffer in a fixed order.
 */
package app.command.army;

import app.connection.buffer.PacketBuffer;

/**
 * One battle notice pushed by 20012.
 */
public class FightMessage {
    public int manager;
    public int subType;
    public long targetId;
    public String name;
    /** 1 when x and y are known. */
    public byte positionFlag;
    public int x;
    public int y;

    public void read(PacketBuffer buffer) {
        manager = buffer.readInt();
        subType = buffer.readInt();
        targetId = buffer.readLong();
        name = buffer.readString();
        positionFlag = buffer.readByte();
        // x and y are read even when positionFlag is not 1, because the reply always carries them;
        // the flag, not these reads, tells whether they hold a position.
        x = buffer.readInt();
        y = buffer.readInt();
    }
}
