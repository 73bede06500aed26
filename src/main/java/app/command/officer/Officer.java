/*
 * Decodes one officer record field by field from a reply; OfficerData, OfficerInfo and
 * OfficerManager call read once per officer. The record is a long flat run of strings, bytes and
 * ints, followed by variable parts: a counted skill list, a byte and a counted list of combination
 * ids, an optional formation, and counted lists of equipment and suit strings. The nested readers
 * (OfficerSkill, Formation and Equipment) consume their own bytes, so adding or reordering a field
 * anywhere shifts every later read.
 */
package app.command.officer;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One officer, as the officer lists (11001, 11027) and the officer detail (11002) send it. Each
 * attribute comes as its base value and the bonus on top of it (the Add fields).
 */
public class Officer {
    public long id;
    public String name;
    public String icon;
    /** 0 idle; 2 and 11 (city defence) are busy states. */
    public int state;
    /** 1 when the officer holds a post. */
    public byte assigned;
    public byte busy;
    public byte retired;
    public byte nameType;
    public byte attackFlag;
    public int level;
    /** 1 to 5. */
    public int star;
    public int exp;
    /** -1 at the top level. */
    public int maxExp;
    public int military;
    public int militaryAdd;
    public int militaryAllocated;
    public int knowledge;
    public int knowledgeAdd;
    public int knowledgeAllocated;
    public int logistics;
    public int logisticsAdd;
    public int logisticsAllocated;
    public int political;
    public int politicalAdd;
    public int attack;
    public int attackAdd;
    public int defend;
    public int defendAdd;
    public int captain;
    public int loyal;
    public int points;
    public int wages;
    /** What recruiting the officer costs. */
    public int cost;
    public byte canFire;
    public byte captured;
    public byte famous;
    public int soldiersA;
    public int soldiersB;
    public int soldiersC;
    public int soldiersD;
    public int bonusPercent;
    public int skillCount;
    public ArrayList<OfficerSkill> skills = new ArrayList<OfficerSkill>();
    public byte combinationState;
    public ArrayList<Integer> combinationIds = new ArrayList<Integer>();
    public byte hasFormation;
    /** Read only when hasFormation is 1, else null. */
    public Formation formation;
    public byte extraSlotState;
    public int equippedCount;
    public ArrayList<Equipment> equipments = new ArrayList<Equipment>();
    public ArrayList<String> suitProperties = new ArrayList<String>();

    public void read(PacketBuffer buffer) {
        id = buffer.readLong();
        name = buffer.readString();
        icon = buffer.readString();
        state = buffer.readInt();
        assigned = buffer.readByte();
        busy = buffer.readByte();
        retired = buffer.readByte();
        nameType = buffer.readByte();
        attackFlag = buffer.readByte();
        level = buffer.readInt();
        // star is sent as a single byte and widened to int.
        star = buffer.readByte();
        exp = buffer.readInt();
        maxExp = buffer.readInt();
        military = buffer.readInt();
        militaryAdd = buffer.readInt();
        militaryAllocated = buffer.readInt();
        knowledge = buffer.readInt();
        knowledgeAdd = buffer.readInt();
        knowledgeAllocated = buffer.readInt();
        logistics = buffer.readInt();
        logisticsAdd = buffer.readInt();
        logisticsAllocated = buffer.readInt();
        political = buffer.readInt();
        politicalAdd = buffer.readInt();
        attack = buffer.readInt();
        attackAdd = buffer.readInt();
        defend = buffer.readInt();
        defendAdd = buffer.readInt();
        captain = buffer.readInt();
        loyal = buffer.readInt();
        points = buffer.readInt();
        wages = buffer.readInt();
        cost = buffer.readInt();
        canFire = buffer.readByte();
        captured = buffer.readByte();
        famous = buffer.readByte();
        soldiersA = buffer.readInt();
        soldiersB = buffer.readInt();
        soldiersC = buffer.readInt();
        soldiersD = buffer.readInt();
        bonusPercent = buffer.readInt();
        skillCount = buffer.readInt();
        // Each list is recreated rather than cleared, so calling read again on the same object
        // replaces the earlier contents instead of adding to them.
        skills = new ArrayList<OfficerSkill>(skillCount);
        for (int i = 0; i < skillCount; i++) {
            OfficerSkill skill = new OfficerSkill();
            skill.read(buffer);
            skills.add(skill);
        }
        combinationState = buffer.readByte();
        // This local count is reused for the suit list below, and each count is read from the
        // packet just before its own loop.
        int count = buffer.readInt();
        combinationIds = new ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            combinationIds.add(buffer.readInt());
        }
        hasFormation = buffer.readByte();
        // Only the byte value 1 means a formation follows. Any other value reads nothing more and
        // sets formation to null, so the next byte read is extraSlotState.
        if (hasFormation == 1) {
            formation = new Formation();
            formation.read(buffer);
        } else {
            formation = null;
        }
        extraSlotState = buffer.readByte();
        equippedCount = buffer.readInt();
        // equippedCount entries follow, each decoded by Equipment.read; a count of 0 leaves
        // equipments empty.
        equipments = new ArrayList<Equipment>(equippedCount);
        for (int i = 0; i < equippedCount; i++) {
            Equipment equipment = new Equipment();
            equipment.read(buffer);
            equipments.add(equipment);
        }
        // The suit property strings come last and close the record, so the next officer in a list
        // begins right after them.
        count = buffer.readInt();
        suitProperties = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            suitProperties.add(buffer.readString());
        }
    }
}
