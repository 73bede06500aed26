/*
 * Holds one army group row. read takes a long id, an int rank, two strings, an int junxian, a
 * string torvaNor and three longs for influence, reputation and city, in that order. Every ranking
 * whose rows have this layout shares the class.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One army group of the army group rankings (24001, 24016, 24010).
 */
public class RankEntry {
    public long id;
    public int rank;
    public String name;
    public String headUrl;
    public int junxian;
    public String torvaNor;
    public long influence;
    public long reputation;
    public long city;

    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        rank = buffer.readInt();
        name = buffer.readString();
        headUrl = buffer.readString();
        junxian = buffer.readInt();
        torvaNor = buffer.readString();
        influence = buffer.readLong();
        reputation = buffer.readLong();
        city = buffer.readLong();
    }
}
