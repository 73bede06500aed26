/*
 * Holds one entry of a city-form page. CityFormList creates one per listed form and fills it
 * through readFrom.
 */
package app.command.city;

import app.connection.buffer.PacketBuffer;

/**
 * A city form of the list: owned, in use or on sale.
 */
public class CityForm {
    public int id;
    public String name;
    public String iconUrl;
    public byte owned;
    public byte inUse;
    public byte buyable;
    public int price;
    public byte onSale;
    public int salePrice;
    public long saleRemainingTime;
    public long remainingTime;

    /**
     * Reads the fields in wire order: ints, strings, bytes and two longs. Reordering any read
     * misaligns this entry and every entry after it in the same page.
     */
    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readInt();
        name = pbuffer.readString();
        iconUrl = pbuffer.readString();
        owned = pbuffer.readByte();
        inUse = pbuffer.readByte();
        buyable = pbuffer.readByte();
        price = pbuffer.readInt();
        onSale = pbuffer.readByte();
        salePrice = pbuffer.readInt();
        saleRemainingTime = pbuffer.readLong();
        remainingTime = pbuffer.readLong();
    }
}
