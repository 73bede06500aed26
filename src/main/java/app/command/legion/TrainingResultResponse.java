/*
 * Writes the ground's id as one int after the base buffer. Only a result of 1 reads a text into
 * resultMessage; any other result leaves it as it was.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14012: starts training on a training ground; the reply's text goes to resultMessage.
 */
public class TrainingResultResponse extends BaseCommand {
    public int itemId;

    public TrainingResultResponse() {
        commandId = 14012;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(itemId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode == 1) {
            resultMessage = packet.readString();
        }
    }
}
