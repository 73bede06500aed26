/*
 * Request 1023 appends one byte, pushFlag, to the base request, and the reply is ignored. Set the
 * flag with setPushFlag before the request is built; left alone it stays 0, meaning notices on.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Turns push notices on (0) or off (1).
 * <p>PID: 1023</p>
 */
public class PushSettingProtocol extends BaseCommand {
    public byte pushFlag;

    public PushSettingProtocol() {
        this.commandId = 1023;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(pushFlag);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setPushFlag(byte pushFlag) {
        this.pushFlag = pushFlag;
    }
}
