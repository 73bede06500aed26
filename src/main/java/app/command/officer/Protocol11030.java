/*
 * Sends command 11030 with no fields of its own and ignores the reply body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol11030 extends BaseCommand {
    public Protocol11030() {
        commandId = 11030;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
