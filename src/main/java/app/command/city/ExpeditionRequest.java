package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * City request 2015, answered by a storehouse refresh (2014).
 * <p>PID: 2015</p>
 */
public class ExpeditionRequest extends BaseCommand {
    public long cityId;
    public int count;
    public byte kind;
    public byte flags;

    public ExpeditionRequest() {
        this.commandId = 2015;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(cityId);
        pbuffer.writeInt(count);
        pbuffer.writeByte(kind);
        pbuffer.writeByte(flags);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setParams(long cityId, int count, byte kind, byte flags) {
        this.cityId = cityId;
        this.count = count;
        this.kind = kind;
        this.flags = flags;
    }
}
