/*
 * Command with the fixed id 8009 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8009: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8009 extends BaseCommand {

    public Protocol8009() {
        commandId = 8009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
