/*
 * Sends command 11003 with only what the base command writes, and reads nothing from the reply
 * body.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11003: recruits the officers the military school offers.
 */
public class Protocol11003 extends BaseCommand {
    public Protocol11003() {
        commandId = 11003;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
