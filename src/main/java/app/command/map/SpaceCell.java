/*
 * Decodes an empty cell's tile type, camping flag, bomb state and overlay settings from a buffer
 * in a fixed order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * An empty cell, where armies can camp.
 */
public class SpaceCell extends Cell {
    public int tileType;
    public boolean armyStaying;
    public int bombState;
    public boolean showOverlay;
    public int overlayType;

    @Override
    public void read(PacketBuffer buffer) {
        tileType = buffer.readInt();
        // A flag byte means true only when it equals 1; bombState keeps the raw byte value.
        armyStaying = buffer.readByte() == 1;
        bombState = buffer.readByte();
        showOverlay = buffer.readByte() == 1;
        overlayType = buffer.readInt();
    }
}
