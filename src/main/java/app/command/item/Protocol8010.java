/*
 * Command with the fixed id 8010 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8010: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8010 extends BaseCommand {

    public Protocol8010() {
        commandId = 8010;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
