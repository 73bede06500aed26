/*
 * Represents one fight entry, filled either by the field-by-field constructor or by read from a
 * buffer. The constructor sets every field except time, which stays 0 for items built that way;
 * read also consumes the trailing long time.
 */
package app.command.result;

import app.connection.buffer.PacketBuffer;

/**
 * One fight of the 20013 fight list.
 */
public class ArmyCommandResultItem {
    public long id;
    public int type;
    public int flag;
    public String name;
    public int mapType;
    public String ownerName;
    public int x;
    public int y;
    public String iconKey;
    public int count;
    public int level;
    public String title;
    public String campaignIcon;
    /** Time left, in milliseconds. */
    public long time;

    public ArmyCommandResultItem() {
    }

    /**
     * The thirteen arguments follow the same order as the wire layout; time is not among them.
     */
    public ArmyCommandResultItem(long id, int type, int flag, String name, int mapType,
            String ownerName, int x, int y, String iconKey, int count, int level, String title,
            String campaignIcon) {
        this.id = id;
        this.type = type;
        this.flag = flag;
        this.name = name;
        this.mapType = mapType;
        this.ownerName = ownerName;
        this.x = x;
        this.y = y;
        this.iconKey = iconKey;
        this.count = count;
        this.level = level;
        this.title = title;
        this.campaignIcon = campaignIcon;
    }

    public void read(PacketBuffer buffer) {
        // Reading must follow the server's sequence exactly. Strings and numbers interleave, so
        // moving one call shifts every later field.
        id = buffer.readLong();
        type = buffer.readInt();
        flag = buffer.readInt();
        name = buffer.readString();
        mapType = buffer.readInt();
        ownerName = buffer.readString();
        x = buffer.readInt();
        y = buffer.readInt();
        iconKey = buffer.readString();
        count = buffer.readInt();
        level = buffer.readInt();
        title = buffer.readString();
        campaignIcon = buffer.readString();
        time = buffer.readLong();
    }
}
