/*
 * Decodes a stronghold cell: its image, occupation status, the two times, and the owner's name,
 * level and flag, read in that order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A stronghold, with its owner and the time left to capture or hold it.
 */
public class StrongholdCell extends Cell {
    public String imageName;
    public int occupyStatus;
    public long captureTime;
    public long occupyTime;
    public String ownerName;
    public int ownerLevel;
    public int ownerFlag;

    @Override
    public void read(PacketBuffer buffer) {
        imageName = buffer.readString();
        // The status arrives as a single byte widened to an int; both times that follow are longs.
        occupyStatus = buffer.readByte();
        captureTime = buffer.readLong();
        occupyTime = buffer.readLong();
        ownerName = buffer.readString();
        ownerLevel = buffer.readInt();
        ownerFlag = buffer.readInt();
    }
}
