/*
 * Builds command 11008 from an item id and a confirm byte, written as a long then a byte; the
 * reply is read only for resultCode 2, when it holds one string.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11008: uses a stockpile item on an officer; result 2 asks to confirm with the text in resultMessage.
 */
public class UseStockpileItemCommand extends BaseCommand {
    public long itemId;
    public byte confirmed;

    public UseStockpileItemCommand() {
        commandId = 11008;
    }

    /**
     * Only stores the values; createResponse writes them later.
     */
    public void prepare(long itemId, byte confirmed) {
        this.itemId = itemId;
        this.confirmed = confirmed;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(itemId);
        buffer.writeByte(confirmed);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // Results other than 2 read nothing, leaving resultMessage unchanged from any earlier
        // reply.
        if (resultCode == 2) {
            resultMessage = packet.readString();
        }
    }
}
