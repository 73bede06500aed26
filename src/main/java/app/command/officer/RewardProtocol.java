/*
 * Builds command 11016 from one officer id, appended as a long after the base command's data; the
 * reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11016: sent by OfficerEventHandler for message type 29.
 */
public class RewardProtocol extends BaseCommand {
    public long officerId;

    public RewardProtocol() {
        commandId = 11016;
    }

    /**
     * Only stores the id; it is written when createResponse runs, and an unset id goes out as 0.
     */
    public void setParams(long officerId) {
        this.officerId = officerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
