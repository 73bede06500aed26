/*
 * Request 1002 has an empty body in both directions: the constructor sets only the id, and no
 * reply field is read.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Logs the role out of the game server before a switch or exit.
 * <p>PID: 1002</p>
 */
public class Protocol1002 extends BaseCommand {

    public Protocol1002() {
        this.commandId = 1002;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
