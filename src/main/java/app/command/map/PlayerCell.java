/*
 * Decodes a player's city cell: read takes its strings, icon, flag and protection states from the
 * buffer in one fixed order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A player's city.
 */
public class PlayerCell extends Cell {
    public String name;
    public String alias;
    public boolean useAlias;
    public String legionName;
    public int icon;
    public boolean hidden;
    public int flagColor;
    public byte flagType;
    public int flagValue;
    public boolean shielded;
    public boolean peaceProtected;
    public boolean newbieProtected;

    @Override
    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        alias = buffer.readString();
        // Each flag byte counts as true only when it equals 1; 0 or any other value gives false.
        useAlias = buffer.readByte() == 1;
        legionName = buffer.readString();
        icon = buffer.readInt();
        hidden = buffer.readByte() == 1;
        // flagColor widens the byte to an int, while flagType keeps it as a byte.
        flagColor = buffer.readByte();
        flagType = buffer.readByte();
        flagValue = buffer.readInt();
        shielded = buffer.readByte() == 1;
        peaceProtected = buffer.readByte() == 1;
        newbieProtected = buffer.readByte() == 1;
    }
}
