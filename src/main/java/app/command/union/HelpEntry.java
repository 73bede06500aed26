/*
 * Holds one help request, read field by field from the buffer in a fixed order, or left at default
 * values by the empty constructor.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One union member's help request: who asks, for what (helpType), how often it was helped, and
 * the tile to help at.
 */
public class HelpEntry {
    public String playerName;
    public String headUrl;
    public byte helpType;
    public String title;
    public int level;
    public int helpedCount;
    public int maxHelps;
    public byte canHelp;
    public int targetX;
    public int targetY;

    /**
     * Leaves every string null and every number 0.
     */
    public HelpEntry() {
    }

    /**
     * Reads playerName, headUrl, helpType, title, level, helpedCount, maxHelps, canHelp, targetX, targetY.
     */
    public HelpEntry(PacketBuffer packet) {
        // The read order is the wire order, so inserting a read here shifts every later field and
        // every later entry that HelpData reads.
        playerName = packet.readString();
        headUrl = packet.readString();
        helpType = packet.readByte();
        title = packet.readString();
        level = packet.readInt();
        helpedCount = packet.readInt();
        maxHelps = packet.readInt();
        canHelp = packet.readByte();
        targetX = packet.readInt();
        targetY = packet.readInt();
    }
}
