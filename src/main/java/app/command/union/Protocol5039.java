/*
 * Sets command id 5039 only; nothing is appended to the base buffer, and handleResponse takes
 * nothing from the reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5039: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5039 extends BaseCommand {

    public Protocol5039() {
        commandId = 5039;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
