/*
 * Sends command 12008 with only the buffer the base class builds, and reads nothing from the
 * reply.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12008: an item request no caller sends.
 */
public class Protocol12008 extends BaseCommand {
    public Protocol12008() {
        commandId = 12008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
