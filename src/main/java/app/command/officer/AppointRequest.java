/*
 * Command 11010 sends one officer id, which request stores before createResponse appends it to the
 * base buffer. The body of handleResponse is empty, so no reply field is read or kept here.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11010: appoints an officer as mayor.
 */
public class AppointRequest extends BaseCommand {
    public long officerId;

    public AppointRequest() {
        commandId = 11010;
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
