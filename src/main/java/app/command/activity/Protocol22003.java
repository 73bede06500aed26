/*
 * Only sets command id 22003; it writes nothing beyond the base payload and ignores the reply
 * body.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22003
 */
public class Protocol22003 extends BaseCommand {
    public Protocol22003() {
        this.commandId = 22003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
