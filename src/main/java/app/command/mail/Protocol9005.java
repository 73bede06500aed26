/*
 * Command 9005 with only its id: it adds no fields to the base buffer and reads nothing from the
 * reply.
 */
package app.command.mail;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9005: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol9005 extends BaseCommand {

    public Protocol9005() {
        commandId = 9005;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
