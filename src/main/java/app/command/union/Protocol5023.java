/*
 * Only command id 5023 is set here; nothing is added to the base buffer and handleResponse reads
 * no reply bytes.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5023: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5023 extends BaseCommand {

    public Protocol5023() {
        commandId = 5023;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
