/*
 * Sends command 8016 with only what super.createResponse writes, since createResponse is not
 * overridden, and reads nothing from the reply body.
 */
package app.command.system;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8016: no caller sets a field of it or reads its reply, so it sends an empty payload and reads
 * only the result byte.
 */
public class Protocol8016 extends BaseCommand {

    public Protocol8016() {
        commandId = 8016;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
