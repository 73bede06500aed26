/*
 * Reads a capital cell's own fields after Cell.readCell has consumed the shared header: legion id,
 * a mode byte widened to int, name, icon, level, badge id and display number, in that order.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

/**
 * A legion capital.
 */
public class CapitalCell extends Cell {
    public int legionId;
    public int mode;
    public String name;
    public int icon;
    public int level;
    public int badgeId;
    public int displayNumber;

    @Override
    public void read(PacketBuffer buffer) {
        legionId = buffer.readInt();
        mode = buffer.readByte();
        name = buffer.readString();
        icon = buffer.readInt();
        level = buffer.readInt();
        badgeId = buffer.readInt();
        displayNumber = buffer.readInt();
    }
}
