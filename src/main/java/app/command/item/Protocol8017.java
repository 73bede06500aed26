/*
 * Command with the fixed id 8017 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8017: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8017 extends BaseCommand {

    public Protocol8017() {
        commandId = 8017;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
