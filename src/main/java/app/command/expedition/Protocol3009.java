/*
 * Command with the fixed id 3009 and no parameters: the inherited createResponse builds its
 * request, and handleResponse leaves the reply unread.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3009: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol3009 extends BaseCommand {

    public Protocol3009() {
        commandId = 3009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
