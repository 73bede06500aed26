/*
 * Sends request 2016 with no parameters and leaves the reply body unread, so callers judge the
 * outcome by the result alone.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * City request 2016; result -2 asks the player to pay first.
 * <p>PID: 2016</p>
 */
public class Protocol2016 extends BaseCommand {

    public Protocol2016() {
        this.commandId = 2016;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
