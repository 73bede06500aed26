/*
 * Buys a buff by sending buffId and then time as two ints. Set both with setBuffId and setTime
 * first, because any field left unset goes out as 0. A successful reply's string is kept in
 * purchaseInfo.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Buys a buff: the no-war shield for a number of minutes, or a shop buff by id.
 * <p>PID: 1007</p>
 */
public class BuffPurchaseRequest extends BaseCommand {
    public int buffId;
    public int time;
    public String purchaseInfo;

    public BuffPurchaseRequest() {
        this.commandId = 1007;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(buffId);
        pbuffer.writeInt(time);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            purchaseInfo = pbuffer.readString();
        }
    }

    public void setBuffId(int buffId) {
        this.buffId = buffId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
