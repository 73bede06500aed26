/*
 * Sends a 17006 request with no fields of its own and ignores any reply body.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 17006
 */
public class Protocol17006 extends BaseCommand {
    public Protocol17006() {
        this.commandId = 17006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
