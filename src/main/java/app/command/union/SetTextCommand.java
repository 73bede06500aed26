/*
 * Sends the text set through setText under command 5002 and ignores the reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5002: the name typed in CreateTorvaNorAlert, sent by SendTextCommand. The reply carries only the
 * result byte.
 */
public class SetTextCommand extends BaseCommand {
    public String text;

    public SetTextCommand() {
        commandId = 5002;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // setText must run first, because a fresh instance holds null here.
        buffer.writeString(text);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
