/*
 * Carries just command id 5038; the base class's buffer goes out as built, and the reply body is
 * left unread.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5038: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5038 extends BaseCommand {

    public Protocol5038() {
        commandId = 5038;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
