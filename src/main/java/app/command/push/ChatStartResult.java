/*
 * Takes pushed command 26010. When resultCode is 1 it reads one string into text; other results
 * keep the previous text.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A chat line of the left side of the battlefield, pushed by the server.
 * <p>PID: 26010</p>
 */
public class ChatStartResult extends BaseCommand {
    public String text;

    public ChatStartResult() {
        this.commandId = 26010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            text = buffer.readString();
        }
    }
}
