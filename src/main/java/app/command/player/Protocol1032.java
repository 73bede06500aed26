/*
 * The push has no body, so handleResponse reads nothing and the command serves only as a signal
 * identified by its id.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Pushed when the player's timed states change; MainUi then asks for 1015 again.
 * <p>PID: 1032</p>
 */
public class Protocol1032 extends BaseCommand {

    public Protocol1032() {
        this.commandId = 1032;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
