/*
 * Command 11045 sends nothing beyond the base buffer. When the result code is 1, it rebuilds
 * combinations from the reply, and getCombination then searches that list by id. Each combination
 * is read as an id, a name, an icon id, a counted run of members and a counted run of skills. The
 * reads must follow the reply's order exactly, or every later field shifts.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11045: every officer combination, with its members and the skills it gives.
 */
public class CombinationConfig extends BaseCommand {
    public int combinationCount;
    public ArrayList<Combination> combinations = new ArrayList<Combination>();

    public CombinationConfig() {
        commandId = 11045;
    }

    /** Returns null when no combination has this id. */
    public Combination getCombination(int id) {
        // The walk goes in list order, so with duplicate ids the combination read first wins.
        // Before any successful reply the list is empty, so every lookup returns null.
        for (Combination combination : combinations) {
            if (combination.id == id) {
                return combination;
            }
        }
        return null;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        combinationCount = packet.readInt();
        // A fresh list replaces the old one, so a second reply never appends to the first.
        // combinationCount is kept alongside the list for callers.
        combinations = new ArrayList<Combination>(combinationCount);
        for (int i = 0; i < combinationCount; i++) {
            Combination combination = new Combination();
            combination.id = packet.readInt();
            combination.name = packet.readString();
            combination.iconId = packet.readString();
            combination.memberCount = packet.readInt();
            for (int j = 0; j < combination.memberCount; j++) {
                CombinationMember member = new CombinationMember();
                member.officerId = packet.readLong();
                member.name = packet.readString();
                member.activated = packet.readByte();
                combination.members.add(member);
            }
            combination.skillCount = packet.readInt();
            for (int j = 0; j < combination.skillCount; j++) {
                CombinationSkill skill = new CombinationSkill();
                skill.name = packet.readString();
                skill.level = packet.readInt();
                skill.description = packet.readString();
                combination.skills.add(skill);
            }
            combinations.add(combination);
        }
    }

    public static class Combination {
        public int id;
        public String name;
        public String iconId;
        public int memberCount;
        /**
         * The list is final and created empty with each Combination, so handleResponse only adds
         * to it. After a read, its size equals memberCount whenever that count is not negative.
         */
        public final ArrayList<CombinationMember> members = new ArrayList<CombinationMember>();
        public int skillCount;
        public final ArrayList<CombinationSkill> skills = new ArrayList<CombinationSkill>();
    }

    /** An officer of a combination; activated is 1 once the player has him. */
    public static class CombinationMember {
        public long officerId;
        public String name;
        public byte activated;
    }

    public static class CombinationSkill {
        public String name;
        public int level;
        public String description;
    }
}
