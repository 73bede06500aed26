/*
 * Parses one technology requirement in its constructor, using the same wire layout as
 * BuildingLevelInfo: an int, a string, two ints and a byte. lacking is true only for byte 1.
 */
package app.command.requirement;

import app.connection.buffer.PacketBuffer;

/**
 * A technology that must reach a level: its id and title, the level required, the level reached,
 * and whether it is still lacking.
 */
public class RequirementBuilding {
    public int techId;
    public String title;
    public int level;
    public int currentLevel;
    public boolean lacking;

    /**
     * Reads techId, title, level, currentLevel, lacking.
     */
    public RequirementBuilding(PacketBuffer packet) {
        techId = packet.readInt();
        title = packet.readString();
        level = packet.readInt();
        currentLevel = packet.readInt();
        lacking = packet.readByte() == 1;
    }
}
