/*
 * Carries no payload: the constructor sets command id 1018, and handleResponse leaves the buffer
 * untouched.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Player request 1018; no caller sets or reads fields.
 * <p>PID: 1018</p>
 */
public class Protocol1018 extends BaseCommand {

    public Protocol1018() {
        this.commandId = 1018;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
