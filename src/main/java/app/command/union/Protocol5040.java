/*
 * Holds only command id 5040; the outgoing buffer comes unchanged from the base class, and no
 * reply field is decoded.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5040: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5040 extends BaseCommand {

    public Protocol5040() {
        commandId = 5040;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
