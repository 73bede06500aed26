/*
 * Sends command 11048 with one int, the item id, appended after whatever the base command writes;
 * the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11048: recruits officers with an item.
 */
public class Protocol11048 extends BaseCommand {
    public int itemId;

    public Protocol11048() {
        commandId = 11048;
    }

    /**
     * Call before createResponse is built; an id never set goes out as 0.
     */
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
    }
}
