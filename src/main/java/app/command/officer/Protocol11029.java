/*
 * Sends command 11029 with no fields of its own and ignores the reply body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol11029 extends BaseCommand {
    public Protocol11029() {
        commandId = 11029;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
