/*
 * Sends one gift id, as an int, under command 5056; handleResponse reads nothing from the reply
 * body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5056: claims the gift of a union activity (DiamondActivitiesPanel). The reply carries only the
 * result byte.
 */
public class ActivityGiftRequest extends BaseCommand {
    public int giftId;

    public ActivityGiftRequest() {
        commandId = 5056;
    }

    /**
     * Without a call, the gift id sent is 0.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(giftId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
