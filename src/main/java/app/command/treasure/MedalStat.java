/*
 * Reads one bonus name, then its int value, from a reply packet.
 */
package app.command.treasure;

import app.connection.buffer.PacketBuffer;

/**
 * One bonus a medal gives: its name and amount.
 */
public class MedalStat {
    public String name;
    public int value;

    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        value = buffer.readInt();
    }
}
