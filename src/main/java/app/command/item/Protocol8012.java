/*
 * Command with the fixed id 8012 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8012: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8012 extends BaseCommand {

    public Protocol8012() {
        commandId = 8012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
