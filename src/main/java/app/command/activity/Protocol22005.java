/*
 * Only sets command id 22005; it writes nothing extra and does nothing with the reply body.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22005
 */
public class Protocol22005 extends BaseCommand {
    public Protocol22005() {
        this.commandId = 22005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
