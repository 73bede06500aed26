/*
 * Reads the five carried resources as ints, in the fixed order food, mineral, oil, steel and
 * nuclear.
 */
package app.command.move;

import app.connection.buffer.PacketBuffer;

/**
 * The resources a move carries.
 */
public class ResourceInfo {
    public int food;
    public int mineral;
    public int oil;
    public int steel;
    public int nuclear;

    public void read(PacketBuffer buffer) {
        food = buffer.readInt();
        mineral = buffer.readInt();
        oil = buffer.readInt();
        steel = buffer.readInt();
        nuclear = buffer.readInt();
    }
}
