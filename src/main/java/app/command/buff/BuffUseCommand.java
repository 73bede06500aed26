/*
 * Uses a population buff by sending one int, the buff id from setBuffId. The reply body is never
 * parsed, so a caller learns the outcome only from the inherited resultCode.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Uses a population buff on the current city.
 * <p>PID: 2017</p>
 */
public class BuffUseCommand extends BaseCommand {
    public int buffId;

    public BuffUseCommand() {
        this.commandId = 2017;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(buffId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setBuffId(int buffId) {
        this.buffId = buffId;
    }
}
