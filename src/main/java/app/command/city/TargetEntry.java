/*
 * Holds one city as CityInfo reads it from its reply. readFrom decodes the fields and
 * getLocationText formats the map cell.
 */
package app.command.city;

import app.connection.buffer.PacketBuffer;

/**
 * One city of the player: where it is, its mayor, population and garrison.
 */
public class TargetEntry {
    public long id;
    public String name;
    public int x;
    public int y;
    public long ownerId;
    public byte status;
    public byte state;
    public String iconId;
    public String mayorName;
    public String mayorIcon;
    public int level;
    public int population;
    public byte occupied;
    public byte colonial;
    public int current;
    public int max;
    public int total;
    public int delta;
    public int score;
    public int kind;
    public int subKind;
    public int cityType;

    /**
     * Reads twenty-two fields in a fixed wire order: id and ownerId as longs, four single bytes,
     * four strings and the rest ints. CityInfo calls it once per city on the same buffer, so every
     * read has to stay in this order.
     */
    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readLong();
        name = pbuffer.readString();
        x = pbuffer.readInt();
        y = pbuffer.readInt();
        ownerId = pbuffer.readLong();
        status = pbuffer.readByte();
        state = pbuffer.readByte();
        iconId = pbuffer.readString();
        mayorName = pbuffer.readString();
        mayorIcon = pbuffer.readString();
        level = pbuffer.readInt();
        population = pbuffer.readInt();
        occupied = pbuffer.readByte();
        colonial = pbuffer.readByte();
        current = pbuffer.readInt();
        max = pbuffer.readInt();
        total = pbuffer.readInt();
        delta = pbuffer.readInt();
        score = pbuffer.readInt();
        kind = pbuffer.readInt();
        subKind = pbuffer.readInt();
        cityType = pbuffer.readInt();
    }

    /**
     * Joins x and y with a comma and no space; for example, x 120 and y 45 give "120,45".
     */
    public String getLocationText() {
        return x + "," + y;
    }
}
