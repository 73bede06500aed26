/*
 * Decodes a creep tile's body: id, name, level, description, animation name, a state byte,
 * remaining time, power and maximum power. A count-prefixed list of CreepBuff records follows, and
 * each record reads its own bytes from the same buffer.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A creep tile: the creeps' strength, their state and time, and their buffs.
 */
public class CreepTile extends TileCoordinate {
    public int creepId;
    public String name;
    public int level;
    public String description;
    public String animationName;
    public int state;
    public long remainingTime;
    public int power;
    public int maxPower;
    public int buffCount;
    public ArrayList<CreepBuff> buffs = new ArrayList<CreepBuff>();

    @Override
    public void read(PacketBuffer buffer) {
        creepId = buffer.readInt();
        name = buffer.readString();
        level = buffer.readInt();
        description = buffer.readString();
        animationName = buffer.readString();
        state = buffer.readByte();
        remainingTime = buffer.readLong();
        power = buffer.readInt();
        maxPower = buffer.readInt();
        buffCount = buffer.readInt();
        // buffCount keeps the value read. The list is rebuilt on every read, so a count of zero
        // clears buffs left by an earlier read.
        buffs = new ArrayList<CreepBuff>(buffCount);
        for (int i = 0; i < buffCount; i++) {
            CreepBuff buff = new CreepBuff();
            buff.read(buffer);
            buffs.add(buff);
        }
    }
}
