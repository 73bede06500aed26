/*
 * Command with the fixed id 8013 and no parameters: the inherited createResponse builds the
 * request, and handleResponse leaves the reply unread.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8013: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8013 extends BaseCommand {

    public Protocol8013() {
        commandId = 8013;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
