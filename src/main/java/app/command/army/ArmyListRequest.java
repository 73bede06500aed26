/*
 * Sends a city id and, on result 1, rebuilds the list of trainable armies and the training queue
 * from the reply. handleResponse clears armyIds and armyInfos and refills them in step, so index i
 * of one belongs to index i of the other; getCount and getArmyInfo read from those lists. The
 * nested ArmyInfo parses one army type with its requirement lists, and inside this file the name
 * ArmyInfo refers to that nested class, not to the paging command of the same name in this
 * package.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.requirement.BuildingLevelInfo;
import app.command.requirement.CimeliaInfo;
import app.command.requirement.RequirementBuilding;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 3006: the armies a city's factory can train, with its training queue.
 */
public class ArmyListRequest extends BaseCommand {
    public long cityId;
    public ArrayList<Integer> armyIds = new ArrayList<Integer>();
    public ArrayList<ArmyInfo> armyInfos = new ArrayList<ArmyInfo>();
    /** Set by TrainingQueueDialog.sortQueue: the ids in display order. */
    public ArrayList<Integer> sortedIds = new ArrayList<Integer>();
    public long totalTime;
    public int diamondCost;
    /**
     * Wire count of queued trainings; queue is sized from it and filled with exactly this many
     * items.
     */
    public int pendingCount;
    public ArrayList<ArmyQueueItem> queue = new ArrayList<ArmyQueueItem>();

    public ArmyListRequest() {
        commandId = 3006;
    }

    public void requestArmy(long cityId) {
        this.cityId = cityId;
    }

    /**
     * Counts armyIds, which handleResponse keeps the same length as armyInfos.
     */
    public int getCount() {
        return armyIds.size();
    }

    /**
     * Returns the army of that id, or null when the list has none.
     */
    public ArmyInfo getArmyInfo(int armyId) {
        // Linear search in list order, so with duplicate ids the first match wins; for example ids
        // 3, 7, 7 and armyId 7 return the entry at index 1.
        for (int i = 0; i < armyInfos.size(); i++) {
            if (armyInfos.get(i).armyId == armyId) {
                return armyInfos.get(i);
            }
        }
        return null;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(cityId);
        return buffer;
    }

    /**
     * Reads the army count and armies, then totalTime, diamondCost, the queue count and the
     * queued items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Cleared in place rather than replaced, so references held elsewhere to these lists see
        // the new contents; sortedIds is not touched here.
        armyIds.clear();
        armyInfos.clear();
        int count = packet.readInt();
        // Each ArmyInfo reads its whole record, nested lists included, before the next one starts,
        // so totalTime is read only after the last army.
        for (int i = 0; i < count; i++) {
            ArmyInfo info = new ArmyInfo(packet);
            armyIds.add(info.armyId);
            armyInfos.add(info);
        }
        totalTime = packet.readLong();
        diamondCost = packet.readInt();
        pendingCount = packet.readInt();
        // Unlike the two army lists, the queue is a new object on each reply.
        queue = new ArrayList<ArmyQueueItem>(pendingCount);
        for (int i = 0; i < pendingCount; i++) {
            queue.add(new ArmyQueueItem(packet));
        }
    }

    /**
     * One army type the factory can train: its costs, units held, attributes and the buildings,
     * technologies and treasures it requires.
     */
    public static class ArmyInfo {
        public int armyId;
        public String name;
        public int availableCount;
        public int trainTime;
        public int size;
        public int weight;
        public int occupiedPeople;
        public int foodCost;
        public int woodCost;
        public int stoneCost;
        public int ironCost;
        public int nucCost;
        public int life;
        public int airAttack;
        public int landAttack;
        public int seeAttack;
        public int fortAttack;
        public int defense;
        public int range;
        public int speed;
        public int aspd;
        public int burden;
        public int salaryFood;
        public int salaryOil;
        public int fighting;
        /**
         * Each count here is the wire count of the list that follows it and equals that list's
         * size once the constructor ends.
         */
        public int buildingCount;
        public ArrayList<BuildingLevelInfo> buildings;
        public int techCount;
        public ArrayList<RequirementBuilding> techs;
        public int cimeliaCount;
        public ArrayList<CimeliaInfo> cimelias;

        /**
         * Reads the int fields from armyId to fighting in declaration order (name after armyId),
         * then each requirement list as a count and its entries.
         */
        public ArmyInfo(PacketBuffer packet) {
            // The read order is the wire order; adding or moving a field breaks every field after
            // it and every later army in the reply.
            armyId = packet.readInt();
            name = packet.readString();
            availableCount = packet.readInt();
            trainTime = packet.readInt();
            size = packet.readInt();
            weight = packet.readInt();
            occupiedPeople = packet.readInt();
            foodCost = packet.readInt();
            woodCost = packet.readInt();
            stoneCost = packet.readInt();
            ironCost = packet.readInt();
            nucCost = packet.readInt();
            life = packet.readInt();
            airAttack = packet.readInt();
            landAttack = packet.readInt();
            seeAttack = packet.readInt();
            fortAttack = packet.readInt();
            defense = packet.readInt();
            range = packet.readInt();
            speed = packet.readInt();
            aspd = packet.readInt();
            burden = packet.readInt();
            salaryFood = packet.readInt();
            salaryOil = packet.readInt();
            fighting = packet.readInt();
            buildingCount = packet.readInt();
            buildings = new ArrayList<BuildingLevelInfo>(buildingCount);
            for (int i = 0; i < buildingCount; i++) {
                buildings.add(new BuildingLevelInfo(packet));
            }
            techCount = packet.readInt();
            techs = new ArrayList<RequirementBuilding>(techCount);
            for (int i = 0; i < techCount; i++) {
                techs.add(new RequirementBuilding(packet));
            }
            cimeliaCount = packet.readInt();
            cimelias = new ArrayList<CimeliaInfo>(cimeliaCount);
            for (int i = 0; i < cimeliaCount; i++) {
                // CimeliaInfo is filled through read rather than through a constructor taking the
                // packet, unlike the two lists above.
                CimeliaInfo cimelia = new CimeliaInfo();
                cimelia.read(packet);
                cimelias.add(cimelia);
            }
        }
    }
}
