/*
 * Holds one equipment entry decoded from a reply. read consumes, in a fixed order, a long id, a
 * byte slot, two strings, a byte quality, five ints and a suit string. It must therefore start
 * exactly at the entry's first byte, which is why Officer.read calls it in sequence.
 */
package app.command.officer;

import app.connection.buffer.PacketBuffer;

/**
 * A piece of equipment an officer wears, in the slot it occupies.
 */
public class Equipment {
    public long equipId;
    public int slot;
    public String name;
    public String icon;
    public byte quality;
    public int attack;
    public int defence;
    public int military;
    public int knowledge;
    public int logistics;
    /** Empty when the piece belongs to no suit. */
    public String suitInfo;

    public void read(PacketBuffer buffer) {
        equipId = buffer.readLong();
        slot = buffer.readByte();
        name = buffer.readString();
        icon = buffer.readString();
        quality = buffer.readByte();
        attack = buffer.readInt();
        defence = buffer.readInt();
        military = buffer.readInt();
        knowledge = buffer.readInt();
        logistics = buffer.readInt();
        suitInfo = buffer.readString();
    }
}
