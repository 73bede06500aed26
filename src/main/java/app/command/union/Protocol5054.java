/*
 * Only command id 5054 is fixed; the base class builds the outgoing buffer, and the empty
 * handleResponse reads nothing from the reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5054: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5054 extends BaseCommand {

    public Protocol5054() {
        commandId = 5054;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
