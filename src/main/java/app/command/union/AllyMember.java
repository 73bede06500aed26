/*
 * Holds one allied member's data, either left at Java defaults by the empty constructor or read
 * from a reply packet in a fixed order.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One allied member: commander, city, position, and how long it has stayed and may stay (-1:
 * no limit), in milliseconds.
 */
public class AllyMember {
    public long stationId;
    public String commanderName;
    public String cityName;
    public String headUrl;
    public int posX;
    public int posY;
    public long remainingTime;
    public long stayTime;

    /**
     * Leaves the strings null and the numbers 0, so remainingTime and stayTime start at 0, not the
     * -1 that marks no limit.
     */
    public AllyMember() {
    }

    /**
     * Reads stationId, commanderName, cityName, headUrl, posX, posY, remainingTime, stayTime.
     */
    public AllyMember(PacketBuffer packet) {
        stationId = packet.readLong();
        commanderName = packet.readString();
        cityName = packet.readString();
        headUrl = packet.readString();
        posX = packet.readInt();
        posY = packet.readInt();
        remainingTime = packet.readLong();
        stayTime = packet.readLong();
    }
}
