/*
 * Reads one card bonus from a packet: a tier byte followed by an int bonus.
 */
package app.model2;

import app.connection.buffer.PacketBuffer;

public class CardBonus {
    public byte tier;
    public int bonus;

    public void readFrom(PacketBuffer pbuffer) {
        tier = pbuffer.readByte();
        bonus = pbuffer.readInt();
    }
}
