/*
 * Reads the player's code string from a successful 22021 reply. On any other result code,
 * inviteCode keeps its old value, which starts as null.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The player's own invite code.
 * <p>PID: 22021</p>
 */
public class InviteCodeResponse extends BaseCommand {
    public String inviteCode;

    public InviteCodeResponse() {
        this.commandId = 22021;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            inviteCode = buffer.readString();
        }
    }
}
