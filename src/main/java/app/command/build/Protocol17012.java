/*
 * Sends a 17012 request with no fields of its own and ignores any reply body.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17012
 */
public class Protocol17012 extends BaseCommand {
    public Protocol17012() {
        this.commandId = 17012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
