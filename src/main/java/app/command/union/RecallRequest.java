package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5004: recalls the troop of that id (TorvaNorEventHandler, message type 69). The reply carries only
 * the result byte.
 */
public class RecallRequest extends BaseCommand {
    public long recallId;

    public RecallRequest() {
        commandId = 5004;
    }

    public void setRecallId(long recallId) {
        this.recallId = recallId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(recallId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
