/*
 * Decodes one army or queue record field by field from a buffer; readList decodes a count followed
 * by that many records. Every record carries all fifteen fields, so a caller that needs only a few
 * of them still consumes the rest.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * An army on a map tile or in a move (its name and size), or a job in a field's production queue
 * (state 2 is the running one, with its duration, level and time elapsed).
 */
public class ArmyEntry {
    public long armyId;
    public String name;
    public int count;
    public String commanderName;
    public String officerName;
    public String iconUrl;
    public String headIconKey;
    public int headIconId;
    public int kind;
    public int state;
    public int load;
    public int logistics;
    public int level;
    public int duration;
    public long elapsed;

    /**
     * Reads in wire order, with each byte field widened to int. Moving one read would shift every
     * later field, because each read starts where the previous one ended.
     */
    public void read(PacketBuffer buffer) {
        armyId = buffer.readLong();
        name = buffer.readString();
        count = buffer.readInt();
        commanderName = buffer.readString();
        officerName = buffer.readString();
        iconUrl = buffer.readString();
        headIconKey = buffer.readString();
        headIconId = buffer.readInt();
        kind = buffer.readByte();
        state = buffer.readByte();
        load = buffer.readInt();
        logistics = buffer.readInt();
        level = buffer.readInt();
        duration = buffer.readInt();
        elapsed = buffer.readLong();
    }

    /** Reads a count followed by that many armies. */
    public static ArrayList<ArmyEntry> readList(PacketBuffer buffer) {
        int count = buffer.readInt();
        // The count sizes the list up front and bounds the loop, so a count of zero yields an
        // empty list.
        ArrayList<ArmyEntry> list = new ArrayList<ArmyEntry>(count);
        for (int i = 0; i < count; i++) {
            ArmyEntry army = new ArmyEntry();
            army.read(buffer);
            list.add(army);
        }
        return list;
    }
}
