/*
 * Fills one alert from the buffer in a fixed order: two long ids, the type index, the state, the
 * blocked byte, the owner name and coordinates, then the remaining time.
 */
package app.command.intel;

import app.connection.buffer.PacketBuffer;

/**
 * One alert of the 20008 alert list: an enemy army heading for the player.
 */
public class AlertEntry {
    public long armyId;
    public long targetId;
    /** Index into the alert type names and icons. */
    public int typeIndex;
    /** Index into the state texts; -1 when unknown. */
    public int state;
    /** Not 0 when the army has been blocked. */
    public byte blocked;
    public String ownerName;
    public int ownerX;
    public int ownerY;
    /** Counted down on the client once a second. */
    public long remainingTime;

    /**
     * Each call consumes exactly one alert's bytes, so several alerts can be read back to back;
     * changing the order or the width of a field shifts every later field.
     */
    public void read(PacketBuffer buffer) {
        armyId = buffer.readLong();
        targetId = buffer.readLong();
        typeIndex = buffer.readInt();
        state = buffer.readInt();
        blocked = buffer.readByte();
        ownerName = buffer.readString();
        ownerX = buffer.readInt();
        ownerY = buffer.readInt();
        remainingTime = buffer.readLong();
    }
}
