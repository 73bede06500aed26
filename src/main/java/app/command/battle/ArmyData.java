/*
 * Holds one army as six ints read in a fixed order. BattleData.readArmies and ArmyActionResult
 * both call read, so changing the order changes how both replies are parsed.
 */
package app.command.battle;

import app.connection.buffer.PacketBuffer;

/**
 * One army on a battlefield, as 21001 and 21002 send it.
 */
public class ArmyData {
    public int armyId;
    public int count;
    public int state;
    public int speed;
    public int remaining;
    public int range;

    public void read(PacketBuffer buffer) {
        armyId = buffer.readInt();
        count = buffer.readInt();
        state = buffer.readInt();
        speed = buffer.readInt();
        remaining = buffer.readInt();
        range = buffer.readInt();
    }
}
