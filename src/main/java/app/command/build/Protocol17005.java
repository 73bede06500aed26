/*
 * Sends a 17005 request with no fields of its own and ignores any reply body.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17005
 */
public class Protocol17005 extends BaseCommand {
    public Protocol17005() {
        this.commandId = 17005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
