/*
 * Holds one treasure requirement, filled by read on an instance created beforehand. Unlike the
 * sibling requirement types, an unread instance keeps zeros and null strings.
 */
package app.command.requirement;

import app.connection.buffer.PacketBuffer;

/**
 * A treasure that must be held in a number: its id, title and description, the count required,
 * the count held, whether it is still lacking, and the amount one unit stands for.
 */
public class CimeliaInfo {
    public int id;
    public String title;
    public String description;
    public int requiredCount;
    public int currentCount;
    public boolean lacking;
    public int perUnit;

    /**
     * Reads id, title, description, requiredCount, currentCount, lacking,
     * perUnit.
     */
    public void read(PacketBuffer packet) {
        id = packet.readInt();
        title = packet.readString();
        description = packet.readString();
        requiredCount = packet.readInt();
        currentCount = packet.readInt();
        // Only the byte value 1 sets lacking; 0 or any other value leaves it false.
        lacking = packet.readByte() == 1;
        perUnit = packet.readInt();
    }
}
