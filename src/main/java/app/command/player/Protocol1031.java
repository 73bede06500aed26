/*
 * Carries no payload: the constructor sets command id 1031, and handleResponse leaves the buffer
 * untouched.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Player request 1031; no caller sets or reads fields.
 * <p>PID: 1031</p>
 */
public class Protocol1031 extends BaseCommand {

    public Protocol1031() {
        this.commandId = 1031;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
