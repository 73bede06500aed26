/*
 * Holds one prototype record that decodes itself in its constructor, so readTable creates it
 * straight from the buffer, one per table entry.
 */
package app.command.common;

import app.connection.buffer.PacketBuffer;

/**
 * One base prototype, kept in GameDataStore's caches by id.
 */
public class CommandResult {
    public int id;
    public String name;
    public int level;
    public int capacity;
    public int oilConsumption;

    /**
     * Reads id, name, level, capacity, then oilConsumption.
     */
    public CommandResult(PacketBuffer packet) {
        id = packet.readInt();
        name = packet.readString();
        level = packet.readInt();
        capacity = packet.readInt();
        oilConsumption = packet.readInt();
    }
}
