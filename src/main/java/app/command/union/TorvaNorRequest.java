/*
 * Writes the text given to setText as one string after the base class's part and reads nothing
 * from the reply; without setText the field is null when written.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5015: the item action of BuyItemTask, sent with its text. The reply carries only the result byte.
 */
public class TorvaNorRequest extends BaseCommand {
    public String text;

    public TorvaNorRequest() {
        commandId = 5015;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(text);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
