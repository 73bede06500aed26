/*
 * Holds one officer row decoded from a ranking reply. read pulls ten fields from the buffer in a
 * fixed wire order: a long id, an int rank, two strings, two ints, a byte and three ints. Callers
 * must hand it the buffer positioned at the start of the row.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One officer of the officer ranking (24006, 24010); famous is 1 for a famous officer.
 */
public class OfficerRankInfo {
    public long playerId;
    public int rank;
    public String name;
    public String headUrl;
    public int level;
    public int starLevel;
    public byte famous;
    public int military;
    public int logistics;
    public int acquirement;

    public void read(PacketBuffer buffer) {
        playerId = buffer.readLong();
        rank = buffer.readInt();
        name = buffer.readString();
        headUrl = buffer.readString();
        level = buffer.readInt();
        starLevel = buffer.readInt();
        famous = buffer.readByte();
        military = buffer.readInt();
        logistics = buffer.readInt();
        acquirement = buffer.readInt();
    }
}
