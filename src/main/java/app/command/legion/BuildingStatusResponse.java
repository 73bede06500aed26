/*
 * Sends a hall position and, on result 1, fills the hall's storage and three lists from the reply.
 * The storage comes as ten longs, an amount and then a limit for each resource in the order cny,
 * ls, gt, sy, xk. Then come the armies through ArmyEntry.readList, then the officers and the
 * fortresses, each list led by an int count. The reads are strictly sequential, so a field added
 * or moved here must match the reply's layout exactly or every later value is misread.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14013: the legion hall at a position: its storage (amount and limit of each of the five
 * resources), its armies, its officers and its fortresses.
 */
public class BuildingStatusResponse extends BaseCommand {
    public int position;
    public long cnyAmount;
    public long cnyLimit;
    public long lsAmount;
    public long lsLimit;
    public long gtAmount;
    public long gtLimit;
    public long syAmount;
    public long syLimit;
    public long xkAmount;
    public long xkLimit;
    public ArrayList<ArmyEntry> armies = new ArrayList<ArmyEntry>();
    public ArrayList<OfficerEntry> officers = new ArrayList<OfficerEntry>();
    public ArrayList<FortressEntry> fortresses = new ArrayList<FortressEntry>();

    public BuildingStatusResponse() {
        commandId = 14013;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(position);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves the storage values and all three lists as they were.
        if (resultCode != 1) {
            return;
        }
        cnyAmount = packet.readLong();
        cnyLimit = packet.readLong();
        lsAmount = packet.readLong();
        lsLimit = packet.readLong();
        gtAmount = packet.readLong();
        gtLimit = packet.readLong();
        syAmount = packet.readLong();
        syLimit = packet.readLong();
        xkAmount = packet.readLong();
        xkLimit = packet.readLong();
        armies = ArmyEntry.readList(packet);
        // count is reused for the officer list and then for the fortress list. Each new list
        // replaces the old one rather than appending to it, and a negative count throws
        // IllegalArgumentException.
        int count = packet.readInt();
        officers = new ArrayList<OfficerEntry>(count);
        for (int i = 0; i < count; i++) {
            OfficerEntry officer = new OfficerEntry();
            // Each officer is read as head id, name, level and state text, then a star byte, then
            // the military, knowledge and logistics values.
            officer.headId = packet.readInt();
            officer.name = packet.readString();
            officer.level = packet.readInt();
            officer.stateText = packet.readString();
            officer.star = packet.readByte();
            officer.military = packet.readInt();
            officer.knowledge = packet.readInt();
            officer.logistics = packet.readInt();
            officers.add(officer);
        }
        count = packet.readInt();
        fortresses = new ArrayList<FortressEntry>(count);
        for (int i = 0; i < count; i++) {
            FortressEntry fortress = new FortressEntry();
            // Each fortress is read as name and label, then its current and max values as two
            // ints.
            fortress.name = packet.readString();
            fortress.label = packet.readString();
            fortress.current = packet.readInt();
            fortress.max = packet.readInt();
            fortresses.add(fortress);
        }
    }

    /** An army of a legion: its unit type, name and size. */
    public static class ArmyEntry {
        public int unitType;
        public String name;
        public long count;

        public static ArrayList<ArmyEntry> readList(PacketBuffer packet) {
            // Called with the buffer at the army count. It leaves the buffer just past the last
            // army, which is where the officer count starts.
            int count = packet.readInt();
            ArrayList<ArmyEntry> list = new ArrayList<ArmyEntry>(count);
            for (int i = 0; i < count; i++) {
                ArmyEntry army = new ArmyEntry();
                army.unitType = packet.readInt();
                army.name = packet.readString();
                army.count = packet.readLong();
                list.add(army);
            }
            return list;
        }
    }

    /**
     * Holds one officer row filled in by handleResponse; star is stored from a single byte.
     */
    public static class OfficerEntry {
        public int headId;
        public String name;
        public int level;
        public String stateText;
        public int star;
        public int military;
        public int knowledge;
        public int logistics;

        public String getStateText() {
            return stateText;
        }
    }

    /**
     * Holds one fortress row read by handleResponse; current and max are stored as read and are
     * not compared here.
     */
    public static class FortressEntry {
        public String name;
        public String label;
        public int current;
        public int max;

        public String getLabel() {
            return label;
        }
    }
}
