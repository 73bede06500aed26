/*
 * Sends command 11039 with only what the base command writes, and reads nothing from the reply
 * body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11039: opens the officer lineup for editing.
 */
public class Protocol11039 extends BaseCommand {
    public Protocol11039() {
        commandId = 11039;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
