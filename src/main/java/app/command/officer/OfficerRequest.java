/*
 * Command 11021 writes the officer id stored by request after the base buffer's contents.
 * handleResponse reads nothing, so the reply adds no data to this object.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11021: rewards an officer with gold.
 */
public class OfficerRequest extends BaseCommand {
    public long officerId;

    public OfficerRequest() {
        commandId = 11021;
    }

    public void request(long officerId) {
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
