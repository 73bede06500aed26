/*
 * Fixes command id 5036 and nothing else; there is no createResponse override, and the empty
 * handleResponse consumes no reply data.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5036: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5036 extends BaseCommand {

    public Protocol5036() {
        commandId = 5036;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
