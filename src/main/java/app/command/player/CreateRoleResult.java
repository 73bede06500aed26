/*
 * Sends command 1004 with the account id and server id taken from AppConfig; the reply body is
 * ignored.
 */
package app.command.player;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Creates the role. Result 2 asks for an invite code first (1019).
 * <p>PID: 1004</p>
 */
public class CreateRoleResult extends BaseCommand {

    public CreateRoleResult() {
        this.commandId = 1004;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // The AppConfig values are read when the buffer is built, so they must be set before
        // createResponse, not merely before construction.
        pbuffer.writeString(AppConfig.accountId);
        pbuffer.writeInt(AppConfig.serverId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
