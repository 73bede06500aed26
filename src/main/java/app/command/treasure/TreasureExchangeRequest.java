/*
 * Sends an int item id under command 11032 and, only on a successful reply, reads one string into
 * the inherited resultMessage.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11032: exchanges a treasure item; the reply text goes to resultMessage.
 */
public class TreasureExchangeRequest extends BaseCommand {
    public int itemId;

    public TreasureExchangeRequest() {
        commandId = 11032;
    }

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
        // On failure nothing is read here, so resultMessage is left as it was.
        if (resultCode == 1) {
            resultMessage = packet.readString();
        }
    }
}
