package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A buff the creeps of a tile hold, with what its detail panel shows: the name (id), the icon key
 * (x) and the introduction (count).
 */
public class CreepBuff {
    public String id;
    public String x;
    public String count;
    public String name;
    public String icon;
    public long remainingTime;

    public void read(PacketBuffer buffer) {
        id = buffer.readString();
        x = buffer.readString();
        count = buffer.readString();
        name = buffer.readString();
        icon = buffer.readString();
        remainingTime = buffer.readLong();
    }
}
