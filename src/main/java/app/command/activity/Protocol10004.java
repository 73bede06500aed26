/*
 * Declares command 10004, which has no payload beyond the base and parses no reply.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol10004 extends BaseCommand {
    public Protocol10004() {
        commandId = 10004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
