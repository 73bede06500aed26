/*
 * Takes pushed command 26011. When resultCode is 1 it reads one string into text; other results
 * keep the previous text.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A chat line of the right side of the battlefield, pushed by the server.
 * <p>PID: 26011</p>
 */
public class ChatEndResult extends BaseCommand {
    public String text;

    public ChatEndResult() {
        this.commandId = 26011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            text = buffer.readString();
        }
    }
}
