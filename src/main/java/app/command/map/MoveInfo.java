/*
 * Decodes the three values that follow the tile in a 15002 reply: a status byte, then the x and y.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * Where the player's city could move to, and whether it can (status 0).
 */
public class MoveInfo {
    public int status;
    public int x;
    public int y;

    public void read(PacketBuffer buffer) {
        status = buffer.readByte();
        x = buffer.readInt();
        y = buffer.readInt();
    }
}
