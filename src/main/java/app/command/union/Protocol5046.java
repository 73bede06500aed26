/*
 * Sets command id 5046 and nothing more; there is no payload beyond the base buffer and no reply
 * data is read.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5046: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol5046 extends BaseCommand {

    public Protocol5046() {
        commandId = 5046;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
