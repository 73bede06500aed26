/*
 * Decodes the city part of a tile, which readTile calls after the shared header. The order here
 * must match the packet exactly.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A player's city tile.
 */
public class TileInfo extends TileCoordinate {
    public long cityId;
    public String name;
    public String playerName;
    public String ownerName;
    public int ownerType;
    public String iconUrl;
    public int state;
    public long score;
    public int rank;
    public int influence;
    public int armyId;
    public boolean empty;
    public boolean hasArmy;
    public boolean hasSuffix;

    @Override
    public void read(PacketBuffer buffer) {
        cityId = buffer.readLong();
        name = buffer.readString();
        playerName = buffer.readString();
        ownerName = buffer.readString();
        // ownerType and state are single bytes widened to ints, while score is a long.
        ownerType = buffer.readByte();
        iconUrl = buffer.readString();
        state = buffer.readByte();
        score = buffer.readLong();
        rank = buffer.readInt();
        influence = buffer.readInt();
        armyId = buffer.readInt();
        // These three flags are true only for a byte of 1.
        empty = buffer.readByte() == 1;
        hasArmy = buffer.readByte() == 1;
        hasSuffix = buffer.readByte() == 1;
    }
}
