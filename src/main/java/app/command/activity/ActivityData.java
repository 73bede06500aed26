/*
 * Holds one activity record, which read fills from a buffer in a fixed order: eight numbers, three
 * strings, a countdown flag and its length.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

/**
 * One activity of the activity center (22001): how it is shown, which page it opens (kind and
 * code) and how its red point is kept (type with the extra value).
 */
public class ActivityData {
    public int id;
    public int groupId;
    /** 2 for activities that open their own page, chosen by code. */
    public int kind;
    public int code;
    /** Red point rule: 0 once, 1 once a day, 2 while extra changes, 3 from the activity's data. */
    public int type;
    public long extra;
    public int state;
    public int tabIndex;
    public String title;
    public String description;
    public String iconUrl;
    public boolean hasCountdown;
    /** Counted down on the client once a second. */
    public long countdownMs;

    /**
     * Each read takes the next bytes in turn, so this order and these widths must match the sender
     * exactly. extra and countdownMs are longs and hasCountdown is a byte; a change here shifts
     * every later field.
     */
    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        groupId = buffer.readInt();
        kind = buffer.readInt();
        code = buffer.readInt();
        type = buffer.readInt();
        extra = buffer.readLong();
        state = buffer.readInt();
        tabIndex = buffer.readInt();
        title = buffer.readString();
        description = buffer.readString();
        iconUrl = buffer.readString();
        // Any byte other than 1 counts as false.
        hasCountdown = buffer.readByte() == 1;
        countdownMs = buffer.readLong();
    }
}
