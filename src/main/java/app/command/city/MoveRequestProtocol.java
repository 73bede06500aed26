/*
 * Sends one type byte as request 2020 and ignores the reply body. setParams sets the byte before
 * sending.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * City request 2020 of the move event.
 * <p>PID: 2020</p>
 */
public class MoveRequestProtocol extends BaseCommand {
    public byte type;

    public MoveRequestProtocol() {
        this.commandId = 2020;
    }

    /**
     * The body is just the type byte, after what the base class wrote.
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

    public void setParams(byte type) {
        this.type = type;
    }
}
