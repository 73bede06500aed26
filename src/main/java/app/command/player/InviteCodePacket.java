/*
 * Sends command 1019 with one code string after the base command's data; the reply body is
 * ignored.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Binds an invite code before the role is created.
 * <p>PID: 1019</p>
 */
public class InviteCodePacket extends BaseCommand {
    public String code;

    public InviteCodePacket() {
        this.commandId = 1019;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // The code is written exactly as set through setCode.
        pbuffer.writeString(code);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setCode(String code) {
        this.code = code;
    }
}
