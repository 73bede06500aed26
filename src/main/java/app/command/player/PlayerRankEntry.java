/*
 * Holds one ranked player read from the buffer in wire order: a long id, an int rank, two strings,
 * an int junxian, a string torvaNor and a long reputation. A list reader calls read once per row.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One player of the player ranking (24013, 24010).
 */
public class PlayerRankEntry {
    public long id;
    public int rank;
    public String name;
    public String headIconUrl;
    public int junxian;
    public String torvaNor;
    public long reputation;

    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        rank = buffer.readInt();
        name = buffer.readString();
        headIconUrl = buffer.readString();
        junxian = buffer.readInt();
        torvaNor = buffer.readString();
        reputation = buffer.readLong();
    }
}
