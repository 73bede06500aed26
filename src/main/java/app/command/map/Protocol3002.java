package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3002: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol3002 extends BaseCommand {

    public Protocol3002() {
        commandId = 3002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
