/*
 * Sends command 11038 with no fields of its own and ignores the reply body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol11038 extends BaseCommand {
    public Protocol11038() {
        commandId = 11038;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
