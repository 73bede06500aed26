/*
 * Sends an action byte and an item id under command 12046. On success it keeps the returned state
 * and description for getState and getDescription.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12046: acts on a pending baptize result (1 cancel, 2 accept, 3 look it up); the reply gives the
 * item's new baptize state and description.
 */
public class TreasureApplyRequest extends BaseCommand {
    public byte action;
    public long itemId;
    /**
     * readByte gives a byte, so values above 127 arrive here as negative numbers through sign
     * extension.
     */
    public int state;
    public String description;

    public TreasureApplyRequest() {
        commandId = 12046;
    }

    public void setParams(byte action, long itemId) {
        this.action = action;
        this.itemId = itemId;
    }

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(action);
        buffer.writeLong(itemId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves state and description as the previous reply set them.
        if (resultCode != 1) {
            return;
        }
        state = packet.readByte();
        description = packet.readString();
    }
}
