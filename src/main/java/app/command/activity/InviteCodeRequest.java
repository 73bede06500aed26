/*
 * Sends the code set by setInviteCode as a string after the base payload. The code must be set
 * first, since a null inviteCode goes to writeString as it is. The reply body is ignored.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Enters someone's invite code.
 * <p>PID: 22020</p>
 */
public class InviteCodeRequest extends BaseCommand {
    public String inviteCode;

    public InviteCodeRequest() {
        this.commandId = 22020;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(inviteCode);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
