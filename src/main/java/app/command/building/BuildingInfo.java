/*
 * One military building, parsed by read. The fixed fields come first, then three counted lists of
 * building, tech and cimelia requirements, each a count followed by its entries.
 */
package app.command.building;

import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One military building of the 17009 reply: its state and what building it requires.
 */
public class BuildingInfo {
    public int id;
    public int type;
    /** 0 while the building is locked. */
    public byte state;
    public long finishTime;
    /** -1 when no rank is required. */
    public int requiredRank;
    public int firstResourceCost;
    public int secondResourceCost;
    public int thirdResourceCost;
    public int fourthResourceCost;
    public int sixthResourceCost;
    public ArrayList<BuildingLevelInfo> buildingRequirements = new ArrayList<BuildingLevelInfo>();
    public ArrayList<RequirementBuilding> techRequirements = new ArrayList<RequirementBuilding>();
    public ArrayList<CimeliaInfo> cimeliaRequirements = new ArrayList<CimeliaInfo>();

    /**
     * read appends to the lists rather than replacing them, so each entry needs a fresh
     * BuildingInfo; reading twice into one object would list every requirement twice.
     */
    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        type = buffer.readInt();
        state = buffer.readByte();
        finishTime = buffer.readLong();
        requiredRank = buffer.readInt();
        firstResourceCost = buffer.readInt();
        secondResourceCost = buffer.readInt();
        thirdResourceCost = buffer.readInt();
        fourthResourceCost = buffer.readInt();
        sixthResourceCost = buffer.readInt();
        // count is reused for all three lists. Each list's count follows directly after the
        // previous list's last entry, so the lists must be read in this order.
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            buildingRequirements.add(new BuildingLevelInfo(buffer));
        }
        count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            techRequirements.add(new RequirementBuilding(buffer));
        }
        count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            // Cimelia entries are created first and then filled by read, unlike the other two
            // kinds, whose constructors read from the buffer directly.
            CimeliaInfo cimelia = new CimeliaInfo();
            cimelia.read(buffer);
            cimeliaRequirements.add(cimelia);
        }
    }
}
