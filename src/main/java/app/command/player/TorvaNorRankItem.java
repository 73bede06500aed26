/*
 * Holds one ranking row. read takes an int id, an int rank, two strings, then an int level and an
 * int state, in that wire order.
 */
package app.command.player;

import app.connection.buffer.PacketBuffer;

/**
 * One entry of the challenge ranking (24007, 24010).
 */
public class TorvaNorRankItem {
    public int id;
    public int rank;
    public String name;
    public String icon;
    public int level;
    public int state;

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        rank = buffer.readInt();
        name = buffer.readString();
        icon = buffer.readString();
        level = buffer.readInt();
        state = buffer.readInt();
    }
}
