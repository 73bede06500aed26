/*
 * Holds one union map mark that is decoded from a packet, with the constructor reading every field
 * in wire order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * One union map mark.
 */
public class Mark {
    public int tileX;
    public int tileY;
    public String title;
    public long time;
    public int markId;

    /**
     * Reads tileX, tileY, title, time, markId.
     */
    public Mark(PacketBuffer packet) {
        // Coordinates are ints here, unlike the long tile values that MarchRequest sends.
        tileX = packet.readInt();
        tileY = packet.readInt();
        title = packet.readString();
        time = packet.readLong();
        markId = packet.readInt();
    }
}
