/*
 * Builds command 11018 from an item id and a confirm byte, written as a long then a byte; from the
 * reply it reads a string only when resultCode is 2.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11018: uses an item to speed an officer up; result 2 asks to confirm with the text in resultMessage.
 */
public class UseItemCommand extends BaseCommand {
    public long itemId;
    public byte confirmed;

    public UseItemCommand() {
        commandId = 11018;
    }

    /**
     * Only stores the values; nothing goes out until createResponse runs.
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
        // For any other result nothing is read, so resultMessage keeps whatever it held before.
        if (resultCode == 2) {
            resultMessage = packet.readString();
        }
    }
}
