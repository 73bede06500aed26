package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A buff the creeps of a tile hold, with the item it names (id, x, count) for its detail panel.
 */
public class CreepBuff {
    public int id;
    public int x;
    public int count;
    public String name;
    public String icon;
    public long remainingTime;

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        x = buffer.readInt();
        count = buffer.readInt();
        name = buffer.readString();
        icon = buffer.readString();
        remainingTime = buffer.readLong();
    }
}
