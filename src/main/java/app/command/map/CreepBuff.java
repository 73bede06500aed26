/*
 * Decodes one buff as five strings, in the order id, detailIcon, introduction, name and icon,
 * followed by a long remaining time. Every record carries all six values, so the reads must stay
 * in this order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A buff the creeps of a tile hold, with what its detail panel shows: the name (id), the icon key
 * (detailIcon) and the introduction.
 */
public class CreepBuff {
    public String id;
    public String detailIcon;
    public String introduction;
    public String name;
    public String icon;
    public long remainingTime;

    public void read(PacketBuffer buffer) {
        id = buffer.readString();
        detailIcon = buffer.readString();
        introduction = buffer.readString();
        name = buffer.readString();
        icon = buffer.readString();
        remainingTime = buffer.readLong();
    }
}
