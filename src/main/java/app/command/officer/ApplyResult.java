/*
 * Command 11047 sends one officer id, stored by setParam and written as a long after the base
 * buffer's contents. The reply carries nothing this class reads, because handleResponse is empty.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11047: removes the city-defence officer.
 */
public class ApplyResult extends BaseCommand {
    public long officerId;

    public ApplyResult() {
        commandId = 11047;
    }

    public void setParam(long officerId) {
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
