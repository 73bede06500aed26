/*
 * Holds the fields of an expedition order and writes them for 19003 in one fixed sequence: two
 * header bytes, target and army ints, the officer long, five extra ints, a counted list of id and
 * progress pairs, then five troop ints, the horn values and selectedId.
 */
package app.command.order;

import app.connection.buffer.PacketBuffer;

/**
 * The expedition order that ExpeditionPanel fills in and 19003 sends.
 */
public class RecallOrder {
    /** 0 for the first send, 1 once the player has confirmed the server's tip. */
    public byte state;
    public byte mode;
    public int x;
    public int y;
    public int troops;
    public int armyType;
    public long officerId;
    public int orderId;
    public int extraA;
    public int extraB;
    public int extraC;
    public int extraD;
    public int extraE;
    /**
     * count is a byte, so at most 127 pairs go out; an assignment such as (byte) 128 gives -128,
     * which is still written but makes the loop write no pairs.
     */
    public byte count;
    public byte[] ids = new byte[0];
    public int[] progress = new int[0];
    public int troopsA;
    public int troopsB;
    public int troopsC;
    public int troopsD;
    public int troopsE;
    public int hornCount;
    public int hornLevel;
    public int selectedId;

    /**
     * The write order is the wire order; a new field needs its write inserted at the matching
     * position, not appended.
     */
    public void write(PacketBuffer buffer) {
        buffer.writeByte(state);
        buffer.writeByte(mode);
        buffer.writeInt(x);
        buffer.writeInt(y);
        buffer.writeInt(troops);
        buffer.writeInt(armyType);
        buffer.writeLong(officerId);
        buffer.writeInt(orderId);
        buffer.writeInt(extraA);
        buffer.writeInt(extraB);
        buffer.writeInt(extraC);
        buffer.writeInt(extraD);
        buffer.writeInt(extraE);
        buffer.writeByte(count);
        // ids and progress must each hold at least count entries, or
        // ArrayIndexOutOfBoundsException is thrown after part of the order has been written.
        for (int i = 0; i < count; i++) {
            buffer.writeByte(ids[i]);
            buffer.writeInt(progress[i]);
        }
        buffer.writeInt(troopsA);
        buffer.writeInt(troopsB);
        buffer.writeInt(troopsC);
        buffer.writeInt(troopsD);
        buffer.writeInt(troopsE);
        buffer.writeInt(hornCount);
        buffer.writeInt(hornLevel);
        buffer.writeInt(selectedId);
    }
}
