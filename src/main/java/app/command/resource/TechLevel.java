/*
 * Reads four int bonuses in wire order: rate, capacity, flat, extra. The flat amount sits third,
 * between the capacity and extra percents, so reordering readFrom would swap values.
 */
package app.command.resource;

import app.connection.buffer.PacketBuffer;

/**
 * What a resource's tech adds to its hourly output (2018): percents of the base rate for the
 * rate, capacity and extra bonuses, and a flat amount.
 */
public class TechLevel {
    public int rateBonus;
    public int capBonus;
    public int flatBonus;
    public int extraBonus;

    public void readFrom(PacketBuffer pbuffer) {
        rateBonus = pbuffer.readInt();
        capBonus = pbuffer.readInt();
        flatBonus = pbuffer.readInt();
        extraBonus = pbuffer.readInt();
    }
}
