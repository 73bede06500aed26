/*
 * Sets command id 15010, sends only the base request and does not read the reply.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15010: a map request no caller sends.
 */
public class Protocol15010 extends BaseCommand {
    public Protocol15010() {
        commandId = 15010;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
