/*
 * Sends an int item id under command 11031; handleResponse reads nothing, so no reply text is
 * taken from the packet here.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11031: uses a treasure item; the reply text goes to resultMessage.
 */
public class TreasureRequest extends BaseCommand {
    public int itemId;

    public TreasureRequest() {
        commandId = 11031;
    }

    /**
     * Only stores the id that createResponse writes.
     */
    public void sendItem(int itemId) {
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
    }
}
