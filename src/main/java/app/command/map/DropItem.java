/*
 * Decodes one drop as three strings (name, icon id and introduction) followed by two ints, the
 * rate and the number, in that order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * An item creeps can drop, with its drop rate (2500 and above is a high rate).
 */
public class DropItem {
    public String name;
    public String iconId;
    public String introduction;
    public int rate;
    public int number;

    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        iconId = buffer.readString();
        introduction = buffer.readString();
        rate = buffer.readInt();
        number = buffer.readInt();
    }
}
