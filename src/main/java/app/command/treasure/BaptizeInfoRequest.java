/*
 * Sends an item id and a property type under command 12010 and, when the reply succeeds, reads the
 * item's baptize state into a fresh BaptizeInfo that getBaptizeInfo returns.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12010: the baptize state of one item.
 */
public class BaptizeInfoRequest extends BaseCommand {
    public long itemId;
    public int propertyType;
    /**
     * Stays null until the first successful reply; a failed reply keeps whatever the previous
     * reply left.
     */
    public BaptizeInfo baptizeInfo;

    public BaptizeInfoRequest() {
        commandId = 12010;
    }

    public void setParams(long itemId, int propertyType) {
        this.itemId = itemId;
        this.propertyType = propertyType;
    }

    public BaptizeInfo getBaptizeInfo() {
        return baptizeInfo;
    }

    /**
     * Appends itemId and then propertyType after whatever super.createResponse() has put in the
     * buffer.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(itemId);
        buffer.writeInt(propertyType);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        baptizeInfo = new BaptizeInfo();
        baptizeInfo.read(packet);
    }
}
