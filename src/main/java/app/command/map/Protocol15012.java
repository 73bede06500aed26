/*
 * Sets command id 15012, sends only the base request and does not read the reply.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15012: a map request no caller sends.
 */
public class Protocol15012 extends BaseCommand {
    public Protocol15012() {
        commandId = 15012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
