/*
 * Command 13001 adds nothing to the base request and reads no reply body.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol13001 extends BaseCommand {
    public Protocol13001() {
        commandId = 13001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
