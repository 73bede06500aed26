/*
 * setOrder stores a title and a text, and createResponse writes them as two strings after the base
 * buffer, title first. The reply body is not read.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14002: posts a message (a title and a text) to the alliance message board.
 */
public class GmOrderCommand extends BaseCommand {
    public String title;
    public String text;

    public GmOrderCommand() {
        commandId = 14002;
    }

    /**
     * Both values are written exactly as given; nothing here checks for null or empty text.
     */
    public void setOrder(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(title);
        buffer.writeString(text);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
