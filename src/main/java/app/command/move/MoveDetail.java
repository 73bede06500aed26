/*
 * Decodes one move: the state byte, both names, the capacity, a counted army list, then the
 * carried resources and the contribution, in that order.
 */
package app.command.move;

import app.command.map.ArmyEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * One move of the 20009 reply: who sent it, where to, and what it carries.
 */
public class MoveDetail {
    public byte state;
    public String playerName;
    public String targetName;
    public int capacity;
    public int armyCount;
    public List<ArmyEntry> armies = new ArrayList<ArmyEntry>();
    public ResourceInfo resources = new ResourceInfo();
    public ContributionInfo contribution = new ContributionInfo();

    public void read(PacketBuffer buffer) {
        state = buffer.readByte();
        playerName = buffer.readString();
        targetName = buffer.readString();
        capacity = buffer.readInt();
        armyCount = buffer.readInt();
        // armies is rebuilt at the size just read, while resources and contribution are the same
        // objects, overwritten in place on each read.
        armies = new ArrayList<ArmyEntry>(armyCount);
        for (int i = 0; i < armyCount; i++) {
            ArmyEntry army = new ArmyEntry();
            army.read(buffer);
            armies.add(army);
        }
        resources.read(buffer);
        contribution.read(buffer);
    }
}
