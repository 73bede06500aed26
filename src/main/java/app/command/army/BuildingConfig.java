/*
 * Sends two long parameters and, on result 1, reads the report text, a second string, a time, two
 * flags, a save count and pricing into public fields. Nothing is cleared on a failed reply, so the
 * fields keep the previous detail.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The detail of one intelligence entry or city: its report (HTML), whether it can be saved, and
 * what speeding it up costs.
 * <p>PID: 20011</p>
 */
public class BuildingConfig extends BaseCommand {
    /**
     * Written in the order firstParam then secondParam; setParams sets both at once and both
     * default to 0.
     */
    public long firstParam;
    public long secondParam;

    public String detail;
    public String url;
    public long time;
    public byte openFlag;
    public int saveCount;
    public byte savedFlag;
    /** Percent of an item's base price. */
    public int priceRate;
    public int stockLimit;

    public BuildingConfig() {
        this.commandId = 20011;
    }

    public void setParams(long firstParam, long secondParam) {
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(firstParam);
        buffer.writeLong(secondParam);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // The eight reads follow this exact order: two strings, a long, a byte, an int, a byte and
        // two ints.
        if (resultCode == 1) {
            detail = buffer.readString();
            url = buffer.readString();
            time = buffer.readLong();
            openFlag = buffer.readByte();
            saveCount = buffer.readInt();
            savedFlag = buffer.readByte();
            // Following the percent rule on the field, 80 with a base price of 100 gives a price
            // of 80.
            priceRate = buffer.readInt();
            stockLimit = buffer.readInt();
        }
    }
}
