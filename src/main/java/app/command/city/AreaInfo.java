/*
 * Reads three ints in order: area id, city count and captured percent.
 */
package app.command.city;

import app.connection.buffer.PacketBuffer;

/**
 * An area the city can move to: its cities and how much of it is captured, in percent.
 */
public class AreaInfo {
    public int areaId;
    public int cityCount;
    public int capturedPercent;

    public void read(PacketBuffer buffer) {
        areaId = buffer.readInt();
        cityCount = buffer.readInt();
        capturedPercent = buffer.readInt();
    }
}
