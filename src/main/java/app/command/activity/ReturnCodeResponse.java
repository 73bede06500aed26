/*
 * Fetches the player's own code: the request has no body beyond the base packet, and on resultCode
 * 1 the reply's single string replaces code.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The player's own return code.
 * <p>PID: 22026</p>
 */
public class ReturnCodeResponse extends BaseCommand {
    public String code;

    public ReturnCodeResponse() {
        this.commandId = 22026;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // On failure code keeps its earlier value, which is null before any success.
        if (resultCode == 1) {
            code = buffer.readString();
        }
    }
}
