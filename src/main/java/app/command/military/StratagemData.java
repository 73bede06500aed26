/*
 * Decodes one stratagem entry of the 23001 reply, reading the ids, texts, level and counts, the
 * usable byte, and the two consume strings in a fixed order.
 */
package app.command.military;

import app.connection.buffer.PacketBuffer;

/**
 * A stratagem the player can use (23001): what it needs and what it costs. The consume values are decimal numbers as text.
 */
public class StratagemData {
    public int id;
    public int stratagemId;
    public String name;
    public String description;
    public String descriptionFormat;
    public int requiredLevel;
    public int needCount;
    public int signalFlareNeed;
    public byte usable;
    public String consumeRatio;
    public String maxConsume;

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        stratagemId = buffer.readInt();
        name = buffer.readString();
        description = buffer.readString();
        descriptionFormat = buffer.readString();
        requiredLevel = buffer.readInt();
        needCount = buffer.readInt();
        signalFlareNeed = buffer.readInt();
        // usable is kept as the raw byte and is not turned into a boolean.
        usable = buffer.readByte();
        // The consume values stay as strings; nothing in this class parses them.
        consumeRatio = buffer.readString();
        maxConsume = buffer.readString();
    }
}
