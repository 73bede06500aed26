/*
 * The constructor only fixes command id 5022; with no createResponse override, the outgoing buffer
 * is whatever the base class builds.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5022: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5022 extends BaseCommand {

    public Protocol5022() {
        commandId = 5022;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
