/*
 * Carries four percent bytes from setParams into request 2015 and reads nothing back from its own
 * reply.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The storehouse's protection percents of food, oil, steel and rare ore (2015), each a byte, as
 * the storehouse dialog sends them; answered by a storehouse refresh (2014).
 * <p>PID: 2015</p>
 */
public class StorehousePercentRequest extends BaseCommand {
    public byte lsPercent;
    public byte syPercent;
    public byte gtPercent;
    public byte xkPercent;

    public StorehousePercentRequest() {
        this.commandId = 2015;
    }

    /**
     * Writes lsPercent, syPercent, gtPercent and xkPercent as one byte each, in that order.
     * StorehouseStatus reads the same four back as ints.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(lsPercent);
        pbuffer.writeByte(syPercent);
        pbuffer.writeByte(gtPercent);
        pbuffer.writeByte(xkPercent);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    /**
     * Values go out as given. Nothing keeps them within 0 to 100 or checks their sum, and a byte
     * holds at most 127.
     */
    public void setParams(byte lsPercent, byte syPercent, byte gtPercent, byte xkPercent) {
        this.lsPercent = lsPercent;
        this.syPercent = syPercent;
        this.gtPercent = gtPercent;
        this.xkPercent = xkPercent;
    }
}
