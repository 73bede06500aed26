/*
 * Command id 5035 is the only state; the base class builds the outgoing buffer unchanged and the
 * reply body stays unread.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5035: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5035 extends BaseCommand {

    public Protocol5035() {
        commandId = 5035;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
