/*
 * Holds one ranked player. read consumes a long, an int, two strings, an int, a string and a long,
 * in that order, leaving the buffer at the next row for the caller's loop.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One player of the competition ranking (24015, 24010).
 */
public class PlayerRankInfo {
    public long playerId;
    public int rank;
    public String name;
    public String headUrl;
    public int level;
    public String torvaNor;
    public long reputation;

    public void read(PacketBuffer buffer) {
        playerId = buffer.readLong();
        rank = buffer.readInt();
        name = buffer.readString();
        headUrl = buffer.readString();
        level = buffer.readInt();
        torvaNor = buffer.readString();
        reputation = buffer.readLong();
    }
}
