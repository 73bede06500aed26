/*
 * Sets command id 2011, sends only the base request and reads nothing from the reply.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Military request 2011; no caller sets or reads fields.
 * <p>PID: 2011</p>
 */
public class Protocol2011 extends BaseCommand {

    public Protocol2011() {
        this.commandId = 2011;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
