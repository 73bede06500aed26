/*
 * Command 1003 carries no payload in either direction: the constructor sets only the id and
 * handleResponse reads nothing from the buffer.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Pushed when the role is logged in elsewhere; ServerLogin listens for it and quits with
 * the resultMessage text.
 * <p>PID: 1003</p>
 */
public class LoginInfoResult extends BaseCommand {

    public LoginInfoResult() {
        this.commandId = 1003;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }
}
