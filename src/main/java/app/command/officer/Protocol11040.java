/*
 * Sends command 11040 with no fields of its own and ignores the reply body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol11040 extends BaseCommand {
    public Protocol11040() {
        commandId = 11040;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
