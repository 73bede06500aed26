/*
 * Sets command id 23005, sends only the base request and ignores its reply.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 23005
 */
public class Protocol23005 extends BaseCommand {
    public Protocol23005() {
        this.commandId = 23005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
