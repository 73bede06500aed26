/*
 * Sends the single long given to setParams for command 16007 and reads no reply body; if setParams
 * is never called, 0 is sent.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 16007: starts a sale.
 */
public class SellStartProtocol extends BaseCommand {
    public long data;

    public SellStartProtocol() {
        commandId = 16007;
    }

    public void setParams(long data) {
        this.data = data;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(data);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
