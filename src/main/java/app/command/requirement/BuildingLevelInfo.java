/*
 * Parses one building requirement directly in its constructor, reading fields in a fixed order.
 * lacking is true only when its byte equals 1; any other byte, including 2, reads as false.
 */
package app.command.requirement;

import app.connection.buffer.PacketBuffer;

/**
 * A building that must reach a level: the building type's id and name, the level required, the
 * level reached, and whether it is still lacking.
 */
public class BuildingLevelInfo {
    public int id;
    public String name;
    public int level;
    public int currentLevel;
    public boolean lacking;

    /**
     * Reads id, name, level, currentLevel, lacking.
     */
    public BuildingLevelInfo(PacketBuffer packet) {
        id = packet.readInt();
        name = packet.readString();
        level = packet.readInt();
        currentLevel = packet.readInt();
        lacking = packet.readByte() == 1;
    }
}
