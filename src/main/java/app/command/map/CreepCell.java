/*
 * Reads a creep cell's own fields after the shared cell header: name, level, the rank and state
 * bytes widened to int, then current and maximum health.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A cell held by creeps, with their health.
 */
public class CreepCell extends Cell {
    public String name;
    public int level;
    public int rank;
    public int state;
    public int health;
    public int maxHealth;

    @Override
    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        level = buffer.readInt();
        rank = buffer.readByte();
        state = buffer.readByte();
        health = buffer.readInt();
        maxHealth = buffer.readInt();
    }
}
