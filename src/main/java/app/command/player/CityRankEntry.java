/*
 * One row of the city ranking, read as a rank int, four strings and a long population.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One city of the city ranking (24004, 24010).
 */
public class CityRankEntry {
    public int rank;
    public String name;
    public String iconUrl;
    public String commander;
    /**
     * torvaNor is read as the fourth string of each row.
     */
    public String torvaNor;
    public long population;

    /**
     * Reads in the reply's field order; changing it misaligns every later field.
     */
    public void read(PacketBuffer buffer) {
        rank = buffer.readInt();
        name = buffer.readString();
        iconUrl = buffer.readString();
        commander = buffer.readString();
        torvaNor = buffer.readString();
        population = buffer.readLong();
    }
}
