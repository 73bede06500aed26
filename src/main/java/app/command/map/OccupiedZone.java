/*
 * Adds the stronghold part to the common tile header. readTile fills the header first and then
 * calls read here for the rest.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A stronghold tile as 15002 describes it: how many garrisons hold it, its stock and the
 * animation that shows it.
 */
public class OccupiedZone extends TileCoordinate {
    public int garrisonCount;
    public int stock;
    public String imageId;

    @Override
    public void read(PacketBuffer buffer) {
        garrisonCount = buffer.readInt();
        stock = buffer.readInt();
        imageId = buffer.readString();
    }
}
