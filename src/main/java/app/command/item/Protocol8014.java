/*
 * Command with the fixed id 8014 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8014: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8014 extends BaseCommand {

    public Protocol8014() {
        commandId = 8014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
