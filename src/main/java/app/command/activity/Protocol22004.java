/*
 * Only sets command id 22004; it adds nothing to the base payload and leaves the reply body
 * unread.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22004
 */
public class Protocol22004 extends BaseCommand {
    public Protocol22004() {
        this.commandId = 22004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
