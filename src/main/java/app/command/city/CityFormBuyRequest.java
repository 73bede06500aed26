/*
 * Builds the request to buy a city form. setParams stores the city, form, kind and flags, and
 * createResponse writes them to the outgoing buffer.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Buys a city form (kind is its sale flag).
 * <p>PID: 2007</p>
 */
public class CityFormBuyRequest extends BaseCommand {
    public long cityId;
    public int formId;
    public byte kind;
    public byte flags;

    public CityFormBuyRequest() {
        this.commandId = 2007;
    }

    /**
     * Appends cityId as a long, formId as an int, then kind and flags as single bytes, after what
     * the base class put in the buffer.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        pbuffer.writeInt(formId);
        pbuffer.writeByte(kind);
        pbuffer.writeByte(flags);
        return pbuffer;
    }

    /**
     * The reply body is not read here.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setParams(long cityId, int formId, byte kind, byte flags) {
        this.cityId = cityId;
        this.formId = formId;
        this.kind = kind;
        this.flags = flags;
    }
}
