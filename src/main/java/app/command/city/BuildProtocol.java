/*
 * Sends command 2019 with one byte type and reads no reply body.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Builds in the city government by type.
 * <p>PID: 2019</p>
 */
public class BuildProtocol extends BaseCommand {
    public byte type;

    public BuildProtocol() {
        this.commandId = 2019;
    }

    /**
     * setType must run first; otherwise the default 0 is written as the single byte.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(type);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setType(byte type) {
        this.type = type;
    }
}
