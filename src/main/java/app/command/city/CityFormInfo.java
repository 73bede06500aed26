/*
 * Requests the details of one city form and decodes the reply into public fields. setParams stores
 * requestId and cityId, createResponse sends only those two, and handleResponse fills the
 * remaining fields from the reply, formId included. The fields are read only when resultCode is 1,
 * so after a failed reply they still hold whatever an earlier successful reply left.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * One city form in full: price and sale, use state and bonuses.
 * <p>PID: 2008</p>
 */
public class CityFormInfo extends BaseCommand {
    public int requestId;
    public long cityId;
    public int formId;
    public String name;
    public String iconKey;
    public String condition;
    public byte useState;
    public byte useLocked;
    public long remainingTime;
    public byte bought;
    public byte purchaseFlag;
    public int price;
    public byte saleActive;
    public int salePrice;
    public long saleRemainingTime;
    public int firstBonus;
    public int secondBonus;
    public int thirdBonus;
    public byte bonusPositive;
    public long lastBonus;
    public byte lastBonusPositive;

    public CityFormInfo() {
        this.commandId = 2008;
    }

    /**
     * Sends requestId as an int and cityId as a long. formId is not sent; it comes back in the
     * reply.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(requestId);
        pbuffer.writeLong(cityId);
        return pbuffer;
    }

    /**
     * Reads nineteen values in a fixed order. A single misplaced read shifts every later field, so
     * the sequence has to match the reply layout exactly.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            formId = pbuffer.readInt();
            name = pbuffer.readString();
            iconKey = pbuffer.readString();
            condition = pbuffer.readString();
            useState = pbuffer.readByte();
            useLocked = pbuffer.readByte();
            remainingTime = pbuffer.readLong();
            bought = pbuffer.readByte();
            purchaseFlag = pbuffer.readByte();
            price = pbuffer.readInt();
            saleActive = pbuffer.readByte();
            salePrice = pbuffer.readInt();
            saleRemainingTime = pbuffer.readLong();
            firstBonus = pbuffer.readInt();
            secondBonus = pbuffer.readInt();
            thirdBonus = pbuffer.readInt();
            bonusPositive = pbuffer.readByte();
            lastBonus = pbuffer.readLong();
            lastBonusPositive = pbuffer.readByte();
        }
    }

    /**
     * Call before createResponse. The values are written as given, with no check.
     */
    public void setParams(int requestId, long cityId) {
        this.requestId = requestId;
        this.cityId = cityId;
    }
}
