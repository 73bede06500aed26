/*
 * Command with the fixed id 8015 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8015: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8015 extends BaseCommand {

    public Protocol8015() {
        commandId = 8015;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
