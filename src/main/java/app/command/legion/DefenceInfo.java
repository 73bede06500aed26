/*
 * Reads the defence from a buffer the caller has already positioned. The order is: state byte,
 * value, description, officer name, tactics byte, then an int count of armies, each read as unit
 * id, name and a long count.
 */
package app.command.legion;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The alliance defence: its state (0, 1, 2), value and description, the officer in charge, the
 * armies that hold it, and whether its tactics can be used.
 */
public class DefenceInfo {
    public int state;
    public String value;
    public String description;
    public String officerName;
    public byte tacticsEnabled;
    public ArrayList<DefenceArmy> armies = new ArrayList<DefenceArmy>();

    public void read(PacketBuffer buffer) {
        state = buffer.readByte();
        value = buffer.readString();
        description = buffer.readString();
        officerName = buffer.readString();
        tacticsEnabled = buffer.readByte();
        int count = buffer.readInt();
        // The army list is rebuilt on every read, so calling read twice keeps only the second
        // reply's armies. A negative count throws IllegalArgumentException.
        armies = new ArrayList<DefenceArmy>(count);
        for (int i = 0; i < count; i++) {
            DefenceArmy army = new DefenceArmy();
            army.unitId = buffer.readInt();
            army.name = buffer.readString();
            army.count = buffer.readLong();
            armies.add(army);
        }
    }

    public static class DefenceArmy {
        public int unitId;
        public String name;
        public long count;
    }
}
