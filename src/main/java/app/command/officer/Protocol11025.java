/*
 * Sends command 11025 with no fields of its own and ignores the reply body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol11025 extends BaseCommand {
    public Protocol11025() {
        commandId = 11025;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
