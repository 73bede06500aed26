/*
 * Reads one medal from a reply packet: id, name, icon, quality, required level and then a counted
 * list of MedalStat bonuses, each read by MedalStat.read.
 */
package app.command.treasure;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One medal with the level it requires and the bonuses it gives.
 */
public class MedalItem {
    public long id;
    public String name;
    public long iconId;
    public byte quality;
    public int requirement;
    public int statCount;
    public ArrayList<MedalStat> stats = new ArrayList<MedalStat>();

    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        name = buffer.readString();
        iconId = buffer.readLong();
        quality = buffer.readByte();
        requirement = buffer.readInt();
        statCount = buffer.readInt();
        // Each read starts a new list, so a reused MedalItem never keeps old stats; a negative
        // statCount makes the ArrayList constructor throw IllegalArgumentException.
        stats = new ArrayList<MedalStat>(statCount);
        for (int i = 0; i < statCount; i++) {
            MedalStat stat = new MedalStat();
            stat.read(buffer);
            stats.add(stat);
        }
    }
}
